package com.google.android.exoplayer2

import com.google.android.exoplayer2.util.Util

/** A ThumbRating (the library's) with the bundle keys of its rated and thumbs-up flags. */
class N0_2 private constructor(rating: ThumbRating) : Bundleable by rating {
    constructor() : this(ThumbRating())
    constructor(isThumbsUp: Boolean) : this(ThumbRating(isThumbsUp))

    companion object {
        @JvmField
        val e: String = Util.intToStringMaxRadix(1)

        @JvmField
        val f: String = Util.intToStringMaxRadix(2)
    }
}
