package x1

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/** Glide's DownsampleStrategy constants under their R8 names. */
object m_2 {
    @JvmField
    val b: DownsampleStrategy = DownsampleStrategy.FIT_CENTER
}
