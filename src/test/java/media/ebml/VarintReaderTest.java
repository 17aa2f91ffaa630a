/*
 * Reads EBML-style variable-length integers with VarintReader from an in-memory ExtractorInput.
 * The leading zero bits of the first byte set the total length. In these calls the first flag lets
 * a read at the very end return -1, the second strips the length marker bit, and the last argument
 * is the longest length accepted. The reader keeps state between calls, as the truncated-input
 * test shows.
 */
package media.ebml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import extractor.ExtractorInput;
import org.junit.Test;

public class VarintReaderTest {

  /** An input over fixed bytes that fails like a stream when it runs out. */
  private static final class BytesInput implements ExtractorInput {
    private final byte[] data;
    private int position;

    BytesInput(int... bytes) {
      data = new byte[bytes.length];
      for (int i = 0; i < bytes.length; i++) {
        data[i] = (byte) bytes[i];
      }
    }

    @Override
    public boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
      // Returns false only when the input is exactly used up and the end is allowed. A partly
      // available read falls through and throws, as a truncated stream would.
      if (position == data.length && allowEndOfInput) {
        return false;
      }
      readFully(target, offset, length);
      return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
      if (position + length > data.length) {
        // The position jumps to the end before throwing, so any later read sees an exhausted
        // input.
        position = data.length;
        throw new IllegalStateException("end of input");
      }
      System.arraycopy(data, position, target, offset, length);
      position += length;
    }
  }

  @Test
  public void readsVarintsOfSeveralLengthsWithAndWithoutMarker() {
    VarintReader reader = new VarintReader();
    // Traced: 0x81 is one byte, giving 1 without its marker. 0x41 0x23 is two bytes, giving
    // 0x0123. 0x20 0x00 0x01 is three bytes, giving 1. 0x01 with seven more bytes is eight bytes,
    // kept whole with its marker. 0x41 0x23 with its marker is 0x4123. The input then ends.
    BytesInput input = new BytesInput(0x81, 0x41, 0x23, 0x20, 0x00, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0x05, 0x41, 0x23);
    assertEquals(0x01, reader.readVarint(input, false, true, 8));
    assertEquals(0x0123, reader.readVarint(input, false, true, 8));
    assertEquals(0x01, reader.readVarint(input, false, true, 8));
    assertEquals(0x0100000000000005L, reader.readVarint(input, false, false, 8));
    assertEquals(0x4123, reader.readVarint(input, false, false, 8));
    assertEquals(-1, reader.readVarint(input, true, true, 8));
  }

  @Test
  public void tooLongVarintIsRejectedAndReadingGoesOn() {
    VarintReader reader = new VarintReader();
    BytesInput input = new BytesInput(0x10, 0x81);
    // 0x10 has three leading zero bits, so it announces four bytes, more than the maximum of 2.
    assertEquals(-2, reader.readVarint(input, false, true, 2));
    // The oversized varint's marker byte is consumed; the next byte starts a fresh varint.
    assertEquals(0x01, reader.readVarint(input, false, true, 2));
  }

  @Test
  public void zeroMarkerByteAndTruncatedInputFail() {
    assertThrows(IllegalStateException.class,
        () -> new VarintReader().readVarint(new BytesInput(0x00), false, true, 8));
    VarintReader reader = new VarintReader();
    assertThrows(IllegalStateException.class,
        () -> reader.readVarint(new BytesInput(0x41), false, true, 8));
    // The marker byte was kept: the rest of the varint is read from the next input.
    assertEquals(0x0123, reader.readVarint(new BytesInput(0x23), false, true, 8));
  }
}
