package com.google.android.exoplayer2

/** Rating's bundle key of the rating type. */
object I0_2 {
    @JvmField
    val a: String = Rating.FIELD_RATING_TYPE
}
