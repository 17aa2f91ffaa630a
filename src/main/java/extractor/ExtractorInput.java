package extractor;

/**
 * The input that an extractor reads a media stream from, one byte range at a time.
 */
public interface ExtractorInput {

  /**
   * Reads exactly {@code length} bytes into {@code target} at {@code offset}.
   *
   * @return false if {@code allowEndOfInput} is true and the input ended before the first byte;
   *     an end of input at any other point is an error.
   */
  boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput);

  /** Reads exactly {@code length} bytes into {@code target} at {@code offset}. */
  void readFully(byte[] target, int offset, int length);
}
