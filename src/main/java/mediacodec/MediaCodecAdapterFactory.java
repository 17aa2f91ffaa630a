/*
 * Builds a MediaCodecAdapter from a media3 Configuration, possibly throwing IOException.
 */
package mediacodec;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration;

import java.io.IOException;

public interface MediaCodecAdapterFactory {
    MediaCodecAdapter createAdapter(Configuration codecInfo) throws IOException;
}
