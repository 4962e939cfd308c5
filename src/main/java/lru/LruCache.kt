package lru

/** Glide's size-bounded LRU cache, holding untyped keys and items. */
open class LruCache(size: Long) : com.bumptech.glide.util.LruCache<Any, Any>(size)
