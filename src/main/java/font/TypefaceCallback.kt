package font

import android.graphics.Typeface

/** Told when a requested typeface has been fetched. */
fun interface TypefaceCallback {
    fun onTypeface(typeface: Typeface)
}
