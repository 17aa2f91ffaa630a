/*
 * Holds per-track properties that callers fill in by writing the public fields directly; each
 * field starts at its Java default (0, false or null). The one method reads codecPrivate back and
 * turns a missing value into a parser error. Callers must therefore set codecPrivate before
 * calling it for any codec that needs that data.
 */
package media.ebml;

import codec.CodecConfig;

import androidx.media3.common.ParserException;

import androidx.media3.common.DataReader;

import extractor.ContentProtection;
import androidx.media3.common.Format;

public final class TrackFormat {
  public int width;
  public int height;
  public float frameRate;
  public int colorSpace;
  public int bitrate;
  /**
   * getCodecPrivate checks only this array; codecSpecificData, extraData and initData are separate
   * fields that it never reads.
   */
  public byte[] codecPrivate;
  public long durationUs;
  public boolean isDefault;
  public int trackNumber;
  public String mediaType;
  public String languageTag;
  public boolean isForced;
  public boolean isEncrypted;
  public int stereoMode;
  public int channelCount;
  public int minBitrate;
  public int channelMask;
  public float pan;
  public int maxInputSize;
  public int bitDepth;
  public int startOffset;
  public int rotationDegrees;
  public boolean hasAlpha;
  public int colorRange;
  public int pixelFormat;
  public int sampleSize;
  public CodecConfig drmInitData;
  public float gammaValue;
  public Format format;
  public float lookahead;
  public String language;
  public int bufferSize;
  public ContentProtection encryptionInfo;
  public float speed;
  public DataReader reader;
  public long timestampOffset;
  public byte[] initData;
  public int delayMs;
  public float pitch;
  public float scaleY;
  public int sampleRateHz;
  public int endOffset;
  public float gain;
  public int codecDelay;
  public float volume;
  public float frameDuration;
  public float loudness;
  public float playbackRate;
  public byte[] extraData;
  public float scaleX;
  public byte[] codecSpecificData;

  /**
   * Returns the CodecPrivate for this track, throwing if it is missing.
   *
   * @param codecId The codecId, used only for error reporting.
   * @return The CodecPrivate for this track, as a {@code byte[]}.
   * @throws ParserException If CodecPrivate is missing.
   */
  public final byte[] getCodecPrivate(String codecId) throws ParserException {
    // The field is read into a local once, so the null check and the return see the same
    // reference.
    byte[] codecPrivate = this.codecPrivate;
    if (codecPrivate == null) {
      // The codec ID appears only in the message and no cause is attached; a missing value is
      // reported as malformed container data.
      throw ParserException.createForMalformedContainer("Missing CodecPrivate for codec " + codecId, null);
    }
    return codecPrivate;
  }
}
