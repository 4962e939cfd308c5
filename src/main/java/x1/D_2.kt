package x1

import com.bumptech.glide.load.resource.bitmap.VideoDecoder

/** Glide's VideoDecoder options under their R8 names (d: the frame time in microseconds). */
object D_2 {
    @JvmField
    val d = VideoDecoder.TARGET_FRAME
}
