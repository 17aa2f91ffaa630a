package holder

import java.lang.ref.ReferenceQueue

/** Active resources held weakly (Glide's ActiveResources): a collected one is dropped from [active]. */
class ReferenceCleaner {
    @JvmField
    val queue = ReferenceQueue<Any>()

    @JvmField
    val active = HashMap<Any, ResourceReference>()

    @Synchronized
    fun activate(key: Any, resource: Any) {
        active[key] = ResourceReference(key, resource, queue)
    }

    @Synchronized
    fun clean(ref: ResourceReference) {
        if (active[ref.key] === ref) active.remove(ref.key)
    }
}
