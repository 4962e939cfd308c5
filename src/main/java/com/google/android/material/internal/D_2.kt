package com.google.android.material.internal

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** ViewUtils.OnApplyWindowInsetsListener under its obfuscated name: g = onApplyWindowInsets with the view's initial padding. */
fun interface D_2 {
    fun g(view: View, insets: WindowInsetsCompat, initialPadding: E_2): WindowInsetsCompat
}
