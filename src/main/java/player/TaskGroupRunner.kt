package player

/**
 * Second copy of a progressive media period's loader state: its tracks (sample queues) and the
 * parser holder, released together by TaskRunner kind 12.
 */
class TaskGroupRunner {
    /** A DRM session held by tracks; each holder releases its own reference. */
    class Session {
        @JvmField
        val holders = ArrayList<Any?>()

        fun release(handle: Any?) {
            holders.remove(handle)
        }
    }

    /** One track's sample queue: [call] is its DRM session, [owner] its format. */
    class Track(@JvmField val handle: Any?) {
        @JvmField var samples = 0
        @JvmField var call: Session? = null
        @JvmField var owner: Any? = null

        /** Drops the queued samples; [resetUpstreamFormat] also forgets the format. */
        fun reset(resetUpstreamFormat: Boolean) {
            samples = 0
            if (resetUpstreamFormat) owner = null
        }
    }

    class State {
        @JvmField var result: Any? = null
        @JvmField var owner: Any? = null
    }

    @JvmField
    val tracks = ArrayList<Track>()

    @JvmField
    val state = State()
}
