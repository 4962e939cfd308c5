package com.google.android.material.timepicker

/** A time picker task posted to the main thread; [m] runs it. */
interface e_2 {
    fun m()
}
