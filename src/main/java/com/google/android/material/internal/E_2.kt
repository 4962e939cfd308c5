package com.google.android.material.internal

/** ViewUtils.RelativePadding under its obfuscated name: a..d = start, top, end, bottom. */
class E_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
    @JvmField var d = 0
}
