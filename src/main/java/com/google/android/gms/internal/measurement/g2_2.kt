package com.google.android.gms.internal.measurement

object g2_2 {
    // The number of characters of value written in decimal (a StringBuilder capacity term).
    @JvmStatic
    fun P(value: Int): Int = value.toString().length
}
