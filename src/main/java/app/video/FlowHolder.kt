package app.video

import data.DataStore
import java.util.concurrent.atomic.AtomicReference

/** A store and the latest value collected from it. */
class FlowHolder(@JvmField val source: DataStore) {
    @JvmField
    val collected = AtomicReference<Any?>()
}
