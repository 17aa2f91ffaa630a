package media.ebml;

import extractor.ExtractorInput;

/**
 * Reads variable-length integers ("varints") whose length is marked by the leading bits of the
 * first byte.
 */
public final class VarintReader {

  /** The maximum size of a varint. */
  private static final int MAX_VARINT_SIZE = 8;
  /** Value is {@code 1000_0000, 0100_0000, 0010_0000, ...} */
  public static final long[] VARINT_MASKS = new long[] {
      0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L
         };

  /**
   * readState lets a call resume after the first byte has been consumed. If readFully throws, the
   * state stays STATE_READ_CONTENTS and scratch[0] keeps the marker byte, so the next call reads
   * only the remaining bytes.
   */
  static final int STATE_BEGIN_READING = 0;
  static final int STATE_READ_CONTENTS = 1;

  /**
   * Shared buffer reused by every call; its contents are only valid until the next read.
   */
  public final byte[] scratch = new byte[MAX_VARINT_SIZE];

  public int readState;
  public int varintLength;

  /**
   * Attempts to read one varint from the input.
   *
   * <p>The first byte is the marker byte whose highest set bit gives the total length; the
   * remaining part of the integer is composed of the subsequent bytes.
   *
   * @param input The {@link ExtractorInput} to read the varint from.
   * @param allowEndOfInput Passed on when reading the first byte.
   * @param removeSizeDescriptor If true the length marker bit is cleared from the value.
   * @param maximumAllowedLength Maximum allowed length of the varint in bytes.
   * @return The parsed varint, -1 if the first byte could not be read, or -2 if the varint is
   *     longer than {@code maximumAllowedLength}.
   */
  public final long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeSizeDescriptor, int maximumAllowedLength) {
    if (readState == STATE_BEGIN_READING) {
      if (!input.tryReadFully(scratch, 0, 1, allowEndOfInput)) {
        return -1L;
      }
      int firstByteValue = scratch[0] & 0xFF;
      // A first byte of 0 matches no mask, so varintLength stays -1 and the read fails.
      varintLength = -1;
      // The length is the position of the highest set bit. For example, 0x41 matches 0x40 at i =
      // 1, giving a length of 2.
      for (int i = 0; i < MAX_VARINT_SIZE; i++) {
        if ((firstByteValue & VARINT_MASKS[i]) != 0) {
          varintLength = i + 1;
          break;
        }
      }
      if (varintLength == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      readState = STATE_READ_CONTENTS;
    }
    if (varintLength > maximumAllowedLength) {
      // The state is reset so the oversized varint's first byte, already consumed, is not treated
      // as pending.
      readState = STATE_BEGIN_READING;
      return -2L;
    }
    if (varintLength != 1) {
      input.readFully(scratch, 1/* Beginning from index 1 since 0 was read already. */, varintLength - /* Read byte already*/1);
    }
    readState = STATE_BEGIN_READING;
    
    long varint = readUnsignedVarint(scratch, varintLength, removeSizeDescriptor);
    return varint;
  }

  /**
   * length must be between 1 and 8. For example, bytes {0x41, 0x23} with the marker removed give
   * 0x01, then 0x0123.
   */
  public static long readUnsignedVarint(byte[] buffer, int length, boolean removeSizeDescriptor) {
    long varint = buffer[0] & 0xFFL;

    // Clear the length marker bit.
    if (removeSizeDescriptor) {
      varint &= ~VARINT_MASKS[length - 1];
    }

    for (int j = 1; j < length; j++) {
      varint <<= Byte.SIZE;
      varint |= buffer[j] & 0xFFL;
    }
    return varint;
  }
}
