package x1

/** Glide's FitCenter transformation under its R8 name. */
typealias t_2 = com.bumptech.glide.load.resource.bitmap.FitCenter
