package emoji

import android.content.Context

/** Loads the emoji font for [context]. */
class EmojiLoader(@JvmField val context: Context)
