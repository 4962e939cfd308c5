package com.google.firebase.sessions

/** Turns each value of a flow into the value passed on. */
fun interface L_2 {
    fun a(value: Any?): Any?
}
