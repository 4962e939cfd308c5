package com.google.android.material.internal;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.google.android.material.resources.TextAppearanceFontCallback;

import appearance.TextAppearance;

/**
 * Material's TextDrawableHelper as ui.badge.TextBadgeDrawable reads it: a the text paint, b the font
 * callback, g the text appearance, a(text) the text's width.
 */
public class x_2 extends TextDrawableHelper {
    public final TextPaint a;
    public final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
            setTextWidthDirty(true);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            setTextWidthDirty(true);
        }
    };
    public TextAppearance g;

    public x_2(w_2 drawable) {
        super(null);
        a = getTextPaint();
    }

    public float a(String text) {
        return getTextWidth(text);
    }
}
