package com.google.android.material.textfield

import android.widget.AutoCompleteTextView

/** The dropdown end icon: its text view [h], [t] sets the icon's checked state, [m] the popup-dirty flag. */
interface i {
    val h: AutoCompleteTextView
    var m: Boolean
    fun t(checked: Boolean)
}
