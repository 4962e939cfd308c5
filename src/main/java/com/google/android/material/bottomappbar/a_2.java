package com.google.android.material.bottomappbar;

import android.view.View;

import ui.badge.TextBadgeDrawable;

/** R8's merged layout listener; kind 2: the badge's anchor moved, so the window's visible display frame is read again. */
public final class a_2 implements View.OnLayoutChangeListener {
    private final Object owner;
    private final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 2) {
            v.getWindowVisibleDisplayFrame(((TextBadgeDrawable) owner).displayFrame);
        }
    }
}
