package app.video

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/** Puts each collected value into [target]. */
class AtomicCollector(private val target: AtomicReference<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.set(value)
    }
}
