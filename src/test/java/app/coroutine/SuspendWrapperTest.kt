/*
 * Tests that SuspendWrapper runs an upstream SuspendAction into a sink and then a
 * CompletionAction, which receives the failure cause (null on success) and may emit through the
 * same sink. The shared received and causes lists record emitted values and completion causes in
 * order.
 */
package app.coroutine

import actions.CompletionAction
import actions.SuspendAction
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import java.io.IOException

class SuspendWrapperTest {
    private val received = mutableListOf<Any?>()
    private val causes = mutableListOf<Throwable?>()
    private val task = object : SuspendSink {
        override suspend fun emit(value: Any?) {
            received += value
        }
    }
    /**
     * Records the cause and then emits "done", so the order of received shows the completion ran
     * after upstream.
     */
    private val onDone = object : CompletionAction {
        override suspend fun invoke(sink: SuspendSink, cause: Throwable?) {
            causes += cause
            sink.emit("done")
        }
    }

    @Test
    fun completionRunsAfterUpstreamAndMayEmit() {
        val upstream = object : SuspendAction {
            override suspend fun invoke(task: SuspendSink) {
                task.emit(1)
                task.emit(2)
            }
        }
        runBlocking { SuspendWrapper(upstream, onDone).invoke(task) }
        assertEquals(listOf<Any?>(1, 2, "done"), received)
        assertEquals(listOf<Throwable?>(null), causes)
    }

    @Test
    fun failureReachesCompletionAndIsRethrown() {
        val error = IOException("broken")
        val upstream = object : SuspendAction {
            override suspend fun invoke(task: SuspendSink) {
                task.emit(1)
                throw error
            }
        }
        try {
            runBlocking { SuspendWrapper(upstream, onDone).invoke(task) }
            fail()
        } catch (e: IOException) {
            // the completion's emit throws the failure again, so the same exception comes out
            assertSame(error, e)
        }
        // After the failure only 1 was received, so "done" never reached the sink, and the cause
        // handed to the completion is the very exception upstream threw.
        assertEquals(listOf<Any?>(1), received)
        assertEquals(listOf<Throwable?>(error), causes)
    }
}
