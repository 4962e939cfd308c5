package com.google.gson.internal

/** ObjectConstructor under its short name: i makes a new instance. */
fun interface p_2 {
    fun i(): Any
}
