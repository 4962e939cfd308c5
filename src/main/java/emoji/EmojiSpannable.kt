package emoji

import android.text.Spannable

/** The scanned text with the emoji spans set on it. */
class EmojiSpannable(private val text: Spannable) : Spannable by text {
    override fun toString(): String = text.toString()
}
