package actions

import app.coroutine.SuspendSink

/** Runs when a producer completes, with the failure cause or null; it may emit into the sink. */
interface CompletionAction {
    suspend fun invoke(sink: SuspendSink, cause: Throwable?)
}
