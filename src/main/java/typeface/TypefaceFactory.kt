/*
 * Builds a typeface from fetched font files through TypefaceCompat. impl points at the object
 * itself, so callers can reach g through it.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/** TypefaceCompat's typeface from fetched font files. */
object TypefaceFactory {
    @JvmField val impl = this

    /**
     * The null argument means the build cannot be cancelled.
     */
    fun g(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts, style)
}
