package decode

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/** Called around a bitmap decode: after the bounds are read, and once it is done. */
interface DecodeListener {
    fun resetPosition()
    fun rethrowLoadError(destination: Bitmap?, callback: BitmapPool)
}
