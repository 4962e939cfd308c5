package emoji

/** Marks a range of text as the emoji [glyph]. */
class GlyphSpan(@JvmField val glyph: EmojiGlyph)
