/*
 * Runs the delegate on the task, then the completion handler: on failure through runActionSafely
 * with the throwable, which is then rethrown, and on success with a CheckedSink over the task and
 * coroutine context and a null cause.
 */
package app.coroutine

import actions.CompletionAction
import actions.SuspendAction
import sinks.CheckedSink
import kotlin.coroutines.coroutineContext

class SuspendWrapper(
    @JvmField val delegate: SuspendAction,
    @JvmField val handler: CompletionAction
) : SuspendSource {

    override suspend fun invoke(task: SuspendSink) {
        try {
            delegate.invoke(task)
        } catch (t: Throwable) {
            val wrapped = ExceptionWrapper(t)
            runActionSafely(wrapped, handler, t)
            throw t
        }
        // Normal completion: the handler runs with no cause
        val checked = CheckedSink(task, coroutineContext)
        try {
            handler.invoke(checked, null)
        } finally {
            // Runs in finally, so the sink is released even if the handler throws.
            checked.releaseIntercepted()
        }
    }
}
