// Stand-in for the photo-filter library the editor uses (not served here): one filter thumbnail
// under the names the app reads; a is the filter's name, b the thumbnail bitmap, c the filter.
package thumbnail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

class ThumbnailItem(@JvmField var a: String, @JvmField var b: Bitmap?, @JvmField val c: Filter) {

    /** A colour-matrix filter; b draws the bitmap through it (no matrix: unchanged). */
    class Filter(@JvmField val name: String, private val matrix: ColorMatrix?) {
        fun b(bitmap: Bitmap): Bitmap {
            if (matrix == null) return bitmap
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            Canvas(result).drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
            return result
        }
    }

    companion object {
        /** The filters the library offers, the unfiltered one first. */
        fun filterPack(): List<Filter> = listOf(
            Filter("Normal", null),
            Filter("Mono", ColorMatrix().apply { setSaturation(0f) }),
            Filter("Vivid", ColorMatrix().apply { setSaturation(1.8f) }),
            Filter("Warm", ColorMatrix().apply { setScale(1.1f, 1f, 0.85f, 1f) }),
        )
    }
}
