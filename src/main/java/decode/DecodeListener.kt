package decode

import android.graphics.Bitmap
import pool.BitmapRecycler

/** Called around a bitmap decode: after the bounds are read, and once it is done. */
interface DecodeListener {
    fun resetPosition()
    fun rethrowLoadError(destination: Bitmap?, callback: BitmapRecycler)
}
