package playback

/**
 * A progressive media period's loader state (Media3 ProgressiveMediaPeriod): its sample queues and
 * the extractor holder, released together by TaskRunner kind 0.
 */
class DownloadTaskGroup {
    /** A DRM session held by a sample queue; each holder releases its own reference. */
    class Session {
        @JvmField
        val holders = ArrayList<Any?>()

        fun cancel(handle: Any?) {
            holders.remove(handle)
        }
    }

    /** One sample queue: stopped ones take no samples; [call] is its DRM session, [owner] its format. */
    class Task(@JvmField val handle: Any?) {
        @JvmField var stopped = false
        @JvmField var call: Session? = null
        @JvmField var owner: Any? = null

        fun setStopped(value: Boolean) {
            stopped = value
        }
    }

    /** The extractor in use ([result]) and its input ([owner]). */
    class State {
        @JvmField var result: Any? = null
        @JvmField var owner: Any? = null
    }

    @JvmField
    val tasks = ArrayList<Task>()

    @JvmField
    val state = State()
}
