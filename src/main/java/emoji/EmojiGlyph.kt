package emoji

/** One emoji of the emoji font, by its flags (bit 4: the system font draws it already). */
class EmojiGlyph(@JvmField val flags: Int)
