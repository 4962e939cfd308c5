package references

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to an active resource, queued once the resource is collected. */
open class ResourceReference(referent: Any, queue: ReferenceQueue<in Any>) : WeakReference<Any>(referent, queue)
