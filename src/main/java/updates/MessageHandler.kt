package updates

/** Replaces corrupt stored data with what it returns (DataStore's CorruptionHandler). */
interface MessageHandler {
    fun invokeWith(message: UpdateMessage): Any?
}
