package com.google.android.material.textfield

/** The clear-text end icon; [t] animates it in or out. */
interface c_2 {
    fun t(show: Boolean)
}
