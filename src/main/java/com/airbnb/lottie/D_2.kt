package com.airbnb.lottie

/** A Lottie task posted to the main thread; [c] runs it. */
interface D_2 {
    fun c()
}
