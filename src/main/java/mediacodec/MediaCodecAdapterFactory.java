package mediacodec;

import codec.CodecConfig;

import java.io.IOException;

/**
 * Builds an adapter from a codec config; creation may fail with IOException.
 */
public interface MediaCodecAdapterFactory {
    MediaCodecAdapter createAdapter(CodecConfig codecInfo) throws IOException;
}
