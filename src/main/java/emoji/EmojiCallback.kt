package emoji

/** Gets each emoji found while text is scanned, and gives the scan's result. */
interface EmojiCallback {
    fun handleEmoji(cs: CharSequence?, i: Int, i2: Int, paint: EmojiGlyph?): Boolean
    fun getResult(): Any?
}
