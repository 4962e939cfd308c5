package images

import android.graphics.Bitmap

/** What shows a loaded bitmap (null once the load is cleared). */
interface ImageHolder {
    fun setBitmap(bitmap: Bitmap?)
}
