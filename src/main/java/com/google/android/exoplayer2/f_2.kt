package com.google.android.exoplayer2

import android.os.Bundle

/** Bundleable.Creator under its short name: b rebuilds an object from its Bundle. */
fun interface f_2 {
    fun b(bundle: Bundle): Bundleable
}

/** b on the library's own creators (CREATOR.b(bundle)) is fromBundle. */
fun Bundleable.Creator<*>.b(bundle: Bundle): Bundleable = fromBundle(bundle)
