package com.bumptech.glide.integration.webp

/** Reads a WebP header: a() two bytes big-endian, d() one byte, e() skips a four-byte field. */
interface c_2 {
    fun a(): Int
    fun d(): Int
    fun e()
}
