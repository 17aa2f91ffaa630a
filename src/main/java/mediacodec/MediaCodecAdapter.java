/*
 * Adapter contract for a MediaCodec: callers configure and start it, obtain buffer indexes by
 * dequeuing, fill or read the buffers at those indexes, then queue input or release output. Flush,
 * release, surface and callback methods manage the codec's lifecycle and output.
 */
package mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface MediaCodecAdapter {

    void setParameters(Bundle params);

    void start();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    void releaseOutputBuffer(int index);

    /**
     * Returns an index that callers use with getInputBuffer and queueInputBuffer.
     */
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    void queueInputBuffer(
            int index, int offset, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(
            int index, androidx.media3.decoder.CryptoInfo info, long presentationTimeUs, int flags);

    void flush();

    void release();

    void setOutputSurface(Surface surface);

    void setVideoScalingMode(int scalingMode);

    void setPresentationTime(int index, long presentationTimeUs);

    void setCallback(MediaCodec.Callback listener, Handler handler);

    /**
     * Implementations that do not override this report every format as ineligible.
     */
    default boolean isEligibleFor(androidx.media3.common.Format format) {
        return false;
    }

}
