package cache

import java.lang.ref.ReferenceQueue
import references.ResourceReference

/** Drops the cache entries of collected resources (Glide's active-resources cleanup role). */
abstract class ReferenceCleaner {
    @JvmField
    val queue = ReferenceQueue<Any>()

    abstract fun cleanUp(reference: ResourceReference)
}
