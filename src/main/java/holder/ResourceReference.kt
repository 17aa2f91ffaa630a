package holder

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to an active resource, queued when its owner is collected (Glide's ResourceWeakReference). */
class ResourceReference(@JvmField val key: Any, referent: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(referent, queue)
