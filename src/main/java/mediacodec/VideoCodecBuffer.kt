package mediacodec

import android.media.MediaCodec

/**
 * One pending codec input (the async enqueuer's message params): the input buffer index, its byte
 * count ([offset], passed to the codec as the size), timestamp, flags and crypto info.
 */
class VideoCodecBuffer {
    @JvmField var index = 0
    @JvmField var offset = 0
    @JvmField var presentationTimeUs = 0L
    @JvmField var flags = 0
    @JvmField val cryptoInfo = MediaCodec.CryptoInfo()
}
