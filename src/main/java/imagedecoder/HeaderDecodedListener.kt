package imagedecoder

/** Glide's ImageDecoder header listener (target size, format and scaling from the options). */
typealias HeaderDecodedListener = com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
