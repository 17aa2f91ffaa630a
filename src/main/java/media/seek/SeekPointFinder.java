/*
 * Finds seek positions by scanning the input for a two-byte sync marker and parsing the 16-byte
 * header that starts at it. getSeekPoints runs findMarker twice, with a skip of at least six bytes
 * between the runs, and compares the two timestamps it gets with the target time to choose a
 * ScreenState. findMarker steps forward one byte at a time. When the marker matches,
 * NativeAdListener.tryParseHeader checks the header and, on success, writes into fallbackResult.
 * Both methods share that one holder, so its position is only meaningful straight after a
 * successful findMarker call.
 */
package media.seek;

import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.FlacFrameReader.SampleNumberHolder;
import androidx.media3.extractor.FlacStreamMetadata;
import media.extractor.SeekMap;

import androidx.media3.common.util.ParsableByteArray;
import java.io.IOException;

public final class SeekPointFinder implements SeekMap {
    public final FlacStreamMetadata track;
    public final int marker;
    /**
     * Reused by every findMarker call. tryParseHeader fills it, and findMarker returns its
     * position when a header parses.
     */
    public final SampleNumberHolder fallbackResult;

    public SeekPointFinder(FlacStreamMetadata track, int marker) {
        this.track = track;
        this.marker = marker;
        this.fallbackResult = new SampleNumberHolder();
    }


    @Override
    public final TimestampSearchResult getSeekPoints(ExtractorInput input, long timeUs) throws IOException {
        // The read position before any scanning. It becomes the returned offset when the target
        // lies before the first marker found.
        long lastScreenEnd = input.getPosition();
        long firstTimeMs = this.findMarker(input);
        long firstFrameStart = input.getPeekPosition();

        // Skips at least 6 bytes so the second search cannot match the same marker again. For
        // example, a searchLength of 4 still skips 6 bytes, and a searchLength of 20 skips 20.
        input.advancePeekPosition(Math.max(6, this.track.minFrameSize));
        long secondTimeMs = this.findMarker(input);
        long secondFrameStart = input.getPeekPosition();

        // The target falls between the two timestamps, so the first frame start is returned with
        // type 0. When the second timestamp is also at or before the target, the search continues
        // from the second frame with type -2. Otherwise it restarts from the original position
        // with type -1.
        if (firstTimeMs <= timeUs && secondTimeMs > timeUs) {
            return TimestampSearchResult.targetFoundResult(firstFrameStart);
        } else if (secondTimeMs <= timeUs) {
            return TimestampSearchResult.underestimatedResult(secondTimeMs, secondFrameStart);
        } else {
            return TimestampSearchResult.overestimatedResult(firstTimeMs, lastScreenEnd);
        }
    }

    public final long findMarker(ExtractorInput input) throws IOException {
        while (input.getPeekPosition() < input.getLength() - 6) {
            boolean success = false;

            long currentPosition = input.getPeekPosition();
            byte[] headerBuffer = new byte[2];
            input.peekFully(headerBuffer, 0, 2);
            // Builds a big-endian unsigned 16-bit value from the two peeked bytes. For example,
            // bytes 0xFF and 0xF8 give 0xFFF8. The mask with 255 stops sign extension.
            int marker = (headerBuffer[0] & 255) << 8 | headerBuffer[1] & 255;
            if (marker == this.marker) {
                ParsableByteArray videoBlockHeader = new ParsableByteArray(2 + 14);
                System.arraycopy(headerBuffer, 0, videoBlockHeader.getData(), 0, 2);
                // The header is 16 bytes: the 2 marker bytes already peeked plus 14 more.
                int headerSize = 16;
                byte[] headerData = videoBlockHeader.getData();
                // Peek the remaining header bytes.
                int totalRead = 0;
                // peek can return fewer bytes than asked, so the loop repeats until all 14 have
                // arrived. It stops early when peek returns -1 at the end of the input.
                while (totalRead < headerSize - 2) {
                    int bytesRead = input.peek(headerData, 2 + totalRead, headerSize - 2 - totalRead);
                    if (bytesRead == -1) {
                        break;
                    }
                    totalRead += bytesRead;
                }
                // The limit is set to the count of bytes actually peeked, which is less than 14
                // when the input ended early.
                videoBlockHeader.setLimit(totalRead);
                // Clears the peek and moves the read position back to the candidate marker, so the
                // next scan step starts from a known offset.
                input.resetPeekPosition();
                input.advancePeekPosition(((int) (currentPosition - input.getPosition())));

                success = FlacFrameReader.checkAndReadFrameHeader(videoBlockHeader, track,  marker, fallbackResult);
            } else {
                input.resetPeekPosition();
                input.advancePeekPosition(((int) (currentPosition - input.getPosition())));
            }


            if (success ) {
                break;
            }

            // No valid header starts here, so the scan moves one byte on and tries again.
            input.advancePeekPosition(1);
        }

        // The scan stopped within 6 bytes of the end without finding a header. The rest of the
        // input is consumed and the track's end position is reported instead of a timestamp.
        if (input.getPeekPosition() >= input.getLength() - 6) {
            input.advancePeekPosition(((int) (input.getLength() - input.getPeekPosition())));
            return track.totalSamples;
        } else {
            return fallbackResult.sampleNumber;
        }
    }
}
