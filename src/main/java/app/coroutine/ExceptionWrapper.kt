package app.coroutine

import actions.CompletionAction

/** A sink for a source that has failed: any value emitted into it throws the failure again. */
class ExceptionWrapper(@JvmField val exception: Throwable) : SuspendSink {
    override suspend fun emit(value: Any?) {
        throw exception
    }
}

/**
 * Runs the completion action with the failure; an exception the action throws carries the cause
 * as suppressed, unless it is the cause itself.
 */
suspend fun runActionSafely(sink: ExceptionWrapper, action: CompletionAction, cause: Throwable?) {
    try {
        action.invoke(sink, cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) e.addSuppressed(cause)
        throw e
    }
}
