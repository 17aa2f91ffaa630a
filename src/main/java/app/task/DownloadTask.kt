package app.task

/**
 * A DRM session (Media3's DefaultDrmSession): [key] is its session id. States: 1 error, 2 opening,
 * 3 opened, 4 opened with keys. A provisioning or key request in flight is kept in [pendingData]
 * or [pendingRequest]; a response for any other request object is stale.
 */
class DownloadTask(
    @JvmField val key: ByteArray,
    @JvmField val processor: Processor,
    @JvmField val record: Record,
    @JvmField val session: Session,
) {
    /** The MediaDrm side: takes a provisioning response, turns a key response into offline key ids. */
    interface Processor {
        fun consume(response: ByteArray)
        fun transform(sessionId: ByteArray, response: ByteArray): ByteArray?
    }

    /** Provisioning shared by sessions: the session provisioning now and those waiting on it. */
    class Record {
        @JvmField
        var receivers: DownloadTask? = null

        @JvmField
        val payload = HashSet<DownloadTask>()

        /** Provisioning failed: every waiting session fails with it. */
        fun reportError(e: Exception, thrownLocally: Boolean) {
            receivers = null
            val waiting = ArrayList(payload)
            payload.clear()
            for (task in waiting) {
                task.handleError(e, thrownLocally)
            }
        }
    }

    /** The listeners told when keys are loaded, guarded by [lock]. */
    class Session {
        @JvmField
        val lock: Any? = Any()

        @JvmField
        var callbacks: Set<TaskCallback?>? = LinkedHashSet()
    }

    /** A key request in flight; [allowRetry] is whether a failure may be retried. */
    class KeyRequest(@JvmField val allowRetry: Boolean)

    @JvmField var pendingData: Any? = null
    @JvmField var pendingRequest: Any? = null
    @JvmField var state = 2
    @JvmField var result: ByteArray? = null
    @JvmField var error: Exception? = null
    @JvmField var events = 0

    fun isActive() = state == 3 || state == 4

    /** Moves the session to the error state, keeping the first cause. */
    fun handleError(e: Exception, thrownLocally: Boolean) {
        if (error == null) error = e
        state = 1
    }

    /** After provisioning: true when the session can open and should now ask for keys. */
    fun shouldNotify(): Boolean {
        if (isActive()) return true
        if (state != 2) return false
        state = 3
        return true
    }

    /** Starts a key request (a licence, or a renewal when keys are required again). */
    fun notifyCompletion(allowRetry: Boolean) {
        if (!isActive()) return
        pendingRequest = KeyRequest(allowRetry)
    }

    /** Counts a MediaDrm event seen by the session manager. */
    fun tick() {
        events++
    }
}
