package com.bumptech.glide.integration.webp

import java.io.InputStream

/** c_2 over a stream (kind 0); the end of the stream reads as -1. */
class d_2(private val stream: InputStream, private val kind: Int) : c_2 {
    override fun a(): Int = (stream.read() shl 8 and 0xff00) or (stream.read() and 0xff)
    override fun d(): Int = stream.read()
    override fun e() {
        var left = 4L
        while (left > 0) {
            val skipped = stream.skip(left)
            if (skipped > 0) left -= skipped else if (stream.read() == -1) return else left--
        }
    }
}
