package com.google.android.material.internal;

/** The text helper's drawable (TextDrawableHelper's delegate) as ui.badge.TextBadgeDrawable implements it. */
public interface w_2 {
    int[] getState();
}
