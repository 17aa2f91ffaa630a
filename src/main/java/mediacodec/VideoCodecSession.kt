package mediacodec

import android.media.MediaCodec
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * A MediaCodec whose input buffers are queued on a handler thread (Media3's asynchronous
 * buffer enqueuer). The first queueing failure is kept in [error].
 */
class VideoCodecSession(@JvmField val codec: MediaCodec?, @JvmField val callback: Callback?) {
    /** Told when the end-of-stream message is handled. */
    fun interface Callback {
        fun onEndOfStream()
    }

    @JvmField
    val error = AtomicReference<RuntimeException?>()

    companion object {
        /** Serialises secure queueing across all sessions. */
        @JvmField
        val lock: Any? = Any()

        /** Spare input params, shared by all sessions. */
        @JvmField
        val pool: MutableCollection<VideoCodecBuffer>? = ArrayDeque()
    }
}
