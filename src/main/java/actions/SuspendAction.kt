package actions

import app.coroutine.SuspendSink

/** The upstream producer: emits its values into the sink. */
interface SuspendAction {
    suspend fun invoke(task: SuspendSink)
}
