package com.google.android.material.datepicker

import java.util.Calendar
import java.util.TimeZone

object H_2 {
    /** Today, as a UTC calendar. */
    @JvmStatic
    fun f(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}
