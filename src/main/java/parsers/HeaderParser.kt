package parsers

/** Glide's image header parser under the name the merged classes use. */
typealias HeaderParser = com.bumptech.glide.load.ImageHeaderParser
