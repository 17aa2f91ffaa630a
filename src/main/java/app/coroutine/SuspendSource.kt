package app.coroutine

/** Produces values into the sink it is given. */
interface SuspendSource {
    suspend fun invoke(task: SuspendSink)
}
