package options

/** Glide's decode options under the name the merged classes use. */
typealias DecodeOptions = com.bumptech.glide.load.Options
