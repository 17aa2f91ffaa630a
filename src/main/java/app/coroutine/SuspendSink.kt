package app.coroutine

/** Receives the values a [SuspendSource] produces. */
interface SuspendSink {
    suspend fun emit(value: Any?)
}
