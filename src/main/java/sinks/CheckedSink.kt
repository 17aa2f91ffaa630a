package sinks

import app.coroutine.SuspendSink
import kotlin.coroutines.CoroutineContext

/**
 * Passes emitted values on to the downstream sink of the collection running in [context], until
 * released; emitting after release is an error.
 */
class CheckedSink(downstream: SuspendSink, @JvmField val context: CoroutineContext) : SuspendSink {
    private var downstream: SuspendSink? = downstream

    override suspend fun emit(value: Any?) {
        val target = downstream ?: throw IllegalStateException("Sink was released")
        target.emit(value)
    }

    fun releaseIntercepted() {
        downstream = null
    }
}
