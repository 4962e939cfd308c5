package com.google.android.exoplayer2.ui

/** The time bar's end of scrubbing, private in the library, so reached by reflection. */
fun DefaultTimeBar.d(canceled: Boolean) {
    DefaultTimeBar::class.java.getDeclaredMethod("stopScrubbing", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .invoke(this, canceled)
}
