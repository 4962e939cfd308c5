package keys

/** A disk-cache key (Glide's Key). */
interface Key : com.bumptech.glide.load.Key
