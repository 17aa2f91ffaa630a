/*
 * Builds four 40-byte FLAC frames and runs SeekPointFinder.getSeekPoints over them from a chosen
 * byte. A DefaultExtractorInput reports absolute positions, and the private fields of Media3's
 * TimestampSearchResult are read by reflection. The results show how the finder bounds a target
 * sample. It reads the first frame header at or after the start and the one after it (or the end
 * of the stream). A target between them is found at the first frame. A target past them is
 * underestimated from the second frame. A target before the first is overestimated, keeping the
 * start position.
 */
package media.seek;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacStreamMetadata;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekPointFinderTest {
    private static final int FRAME_SIZE = 40;
    /**
     * Equals the first two bytes, 0xFF 0xF8, that writeHeader puts at each frame start.
     */
    private static final int MARKER = 0xFFF8;
    /** Mono, 256 samples per frame, frames of exactly 40 bytes; 4 frames = 1024 samples. */
    private static final FlacStreamMetadata STREAM =
            new FlacStreamMetadata(256, 256, FRAME_SIZE, FRAME_SIZE, 44100, 1, 16, 1024, new ArrayList<>(),
                    new ArrayList<>());

    /** Four FLAC frames; each starts with a 6-byte fixed-block header (frame number k, CRC-8), rest zeros. */
    private static byte[] stream() {
        byte[] data = new byte[4 * FRAME_SIZE];
        for (int k = 0; k < 4; k++) {
            writeHeader(data, k * FRAME_SIZE, k, false);
        }
        return data;
    }

    private static void writeHeader(byte[] data, int at, int frameNumber, boolean badCrc) {
        // In FLAC terms, 0xFF 0xF8 is the fixed-blocksize sync code. 0x80 selects 256-sample
        // blocks with the rate taken from STREAMINFO. 0x00 is mono with the sample size from
        // STREAMINFO. The frame number is one UTF-8 byte while it stays below 128.
        byte[] header = {(byte) 0xFF, (byte) 0xF8, (byte) 0x80, 0x00, (byte) frameNumber};
        System.arraycopy(header, 0, data, at, 5);
        // The header's last byte is the CRC-8 of the five before it. badCrc flips its lowest bit,
        // so the marker still matches but the header fails validation.
        data[at + 5] = (byte) (Util.crc8(header, 0, 5, 0) ^ (badCrc ? 1 : 0));
    }

    /** An input whose read position starts at {@code from}. */
    private static ExtractorInput input(byte[] data, int from) {
        // A one-element array serves as a counter the lambda can change. Passing from as the start
        // position keeps reported positions equal to offsets into data.
        int[] next = {from};
        return new DefaultExtractorInput((buffer, offset, length) -> {
            if (next[0] == data.length) {
                return C.RESULT_END_OF_INPUT;
            }
            // The final read may be shorter than asked for, and the next call then reports end of
            // input.
            int n = Math.min(length, data.length - next[0]);
            System.arraycopy(data, next[0], buffer, offset, n);
            next[0] += n;
            return n;
        }, from, data.length);
    }

    /** type, timestamp and byte position of a result (private in Media3). */
    private static long[] fields(TimestampSearchResult result) throws ReflectiveOperationException {
        long[] out = new long[3];
        String[] names = {"type", "timestampToUpdate", "bytePositionToUpdate"};
        for (int i = 0; i < 3; i++) {
            Field field = TimestampSearchResult.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            // Going through Number lets the int type field and the long fields all widen to long.
            out[i] = ((Number) field.get(result)).longValue();
        }
        return out;
    }

    private static long[] search(byte[] data, int from, long sample) throws Exception {
        // Each search gets a new finder, so nothing carries over between tests.
        return fields(new SeekPointFinder(STREAM, MARKER).getSeekPoints(input(data, from), sample));
    }

    @Test
    public void findsFrameHoldingTheSample() throws Exception {
        // sample 100 lies in frame 0 (samples 0..255), which starts at byte 0
        long[] result = search(stream(), 0, 100);
        assertEquals(TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND, result[0]);
        assertEquals(0, result[2]);
    }

    @Test
    public void targetPastBothFramesIsUnderestimatedFromSecondFrame() throws Exception {
        long[] result = search(stream(), 0, 600);
        assertEquals(TimestampSearchResult.TYPE_POSITION_UNDERESTIMATED, result[0]);
        // From byte 0 the finder reads frames 0 and 1. Frame 1 covers samples 256..511, and 600
        // lies beyond it, so frame 1's first sample and position are reported.
        assertEquals(256, result[1]);
        assertEquals(FRAME_SIZE, result[2]);
    }

    @Test
    public void targetBeforeFirstFrameIsOverestimatedFromStartPosition() throws Exception {
        // Starting at byte 70, inside frame 1, the first header found is frame 2 at byte 80, whose
        // first sample is 512. Target 100 lies before it, so the start position is the upper
        // bound.
        long[] result = search(stream(), 2 * FRAME_SIZE - 10, 100);
        assertEquals(TimestampSearchResult.TYPE_POSITION_OVERESTIMATED, result[0]);
        assertEquals(512, result[1]);
        assertEquals(2 * FRAME_SIZE - 10, result[2]);
    }

    @Test
    public void endOfStreamCountsAsTotalSamples() throws Exception {
        // only the last frame follows: the second search runs into the end, which stands for sample 1024
        long[] result = search(stream(), 3 * FRAME_SIZE, 900);
        assertEquals(TimestampSearchResult.TYPE_TARGET_TIMESTAMP_FOUND, result[0]);
        // Frame 3 holds samples 768..1023, and 900 falls inside it.
        assertEquals(3 * FRAME_SIZE, result[2]);
    }

    @Test
    public void markerWithBadHeaderIsSkipped() throws Exception {
        byte[] data = stream();
        // Puts a marker with frame number 9 and a bad CRC at byte 20, in frame 0's zero padding.
        // findMarker, starting at 10, must skip it, stop at frame 1 (byte 40, first sample 256)
        // and move only the peek position.
        writeHeader(data, 20, 9, true);
        ExtractorInput input = input(data, 10);
        assertEquals(256, new SeekPointFinder(STREAM, MARKER).findMarker(input));
        assertEquals(FRAME_SIZE, input.getPeekPosition());
        assertEquals(10, input.getPosition());
    }
}
