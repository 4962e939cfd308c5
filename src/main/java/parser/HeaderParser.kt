package parser

typealias HeaderParser = com.bumptech.glide.load.ImageHeaderParser
