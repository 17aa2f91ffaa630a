/*
 * Robolectric tests for track-parsing pieces: TrackInfo copying, SampleTable key-frame lookup and
 * validation, TrackContext's TrueHD helper, and CueSink forwarding SEI captions. The track and
 * table helpers build small fixed inputs whose numbers the assertions compare against.
 * CaptionOutput records what a TrackOutput receives so the CueSink test can inspect each output
 * afterwards.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mp4TrackPiecesTest {

    /**
     * Builds an audio TrackInfo that differs only in MIME type; its positional arguments give
     * trackId 1, mediaTime 48000, entryCount 4 and single-entry edit arrays, which the withFormat
     * test reads back.
     */
    private static TrackInfo track(String mimeType) {
        Format format = new Format.Builder().setSampleMimeType(mimeType).build();
        return new TrackInfo(1, C.TRACK_TYPE_AUDIO, 1000, 48000, 2_000_000, 2_000_000, format, 0, null, 4,
                new long[] {10}, new long[] {20});
    }

    @Test
    public void withFormatSwapsOnlyTheFormat() {
        TrackInfo original = track("audio/mp4a-latm");
        Format opus = new Format.Builder().setSampleMimeType("audio/opus").build();
        TrackInfo copy = original.withFormat(opus);
        assertSame(opus, copy.format);
        assertEquals(1, copy.trackId);
        assertEquals(48000, copy.mediaTime);
        assertEquals(4, copy.entryCount);
        assertSame(original.editStarts, copy.editStarts);
        // The original still carries its first MIME type, so withFormat copies rather than
        // mutates.
        assertEquals("audio/mp4a-latm", original.format.sampleMimeType);
    }

    /**
     * Builds a video SampleTable with one sample per flag: sample i sits at time i*100 (0, 100,
     * 200, ...), the long and int arrays are zero-filled, and the duration is count*100.
     */
    private static SampleTable table(int... flags) {
        long[] times = new long[flags.length];
        for (int i = 0; i < times.length; i++) {
            times[i] = i * 100L;
        }
        return new SampleTable(track("video/avc"), new long[flags.length], new int[flags.length], 8, times, flags,
                flags.length * 100L);
    }

    @Test
    public void findSyncSampleReturnsFirstKeyFrameAtOrAfterTime() {
        // Key frames sit at samples 0 and 3 (times 0 and 300): time 0 hits sample 0 exactly, time
        // 50 moves forward to sample 3, and time 300 is sample 3 itself.
        SampleTable table = table(C.BUFFER_FLAG_KEY_FRAME, 0, 0, C.BUFFER_FLAG_KEY_FRAME, 0);
        assertEquals(0, table.findSyncSample(0));
        assertEquals(3, table.findSyncSample(50));
        assertEquals(3, table.findSyncSample(300));
    }

    @Test
    public void findSyncSampleGivesMinusOneWithoutLaterKeyFrame() {
        // Only sample 0 is a key frame, so any later time (150, or 1000 past the table's end) has
        // no key frame at or after it and yields -1.
        SampleTable table = table(C.BUFFER_FLAG_KEY_FRAME, 0, 0);
        assertEquals(-1, table.findSyncSample(150));
        assertEquals(-1, table.findSyncSample(1000));
    }

    @Test
    public void tableFlagsLastSampleAndRejectsUnevenArrays() {
        // The constructor marks the final sample with the last-sample flag although the helper
        // passed 0 for it, and it throws when the parallel arrays differ in length, here 2 against
        // 1.
        SampleTable table = table(C.BUFFER_FLAG_KEY_FRAME, 0);
        assertEquals(C.BUFFER_FLAG_LAST_SAMPLE, table.flags[1]);
        assertThrows(IllegalArgumentException.class, () -> new SampleTable(track("video/avc"), new long[2],
                new int[1], 8, new long[2], new int[2], 0));
    }

    @Test
    public void trackContextMakesTrueHdHelperOnlyForTrueHd() {
        // TrueHD state is made only for the audio/true-hd MIME type; AC-3 gets none, and the two
        // null arguments suffice to construct either.
        assertNotNull(new TrackContext(track("audio/true-hd"), null, null).trueHdState);
        assertNull(new TrackContext(track("audio/ac3"), null, null).trueHdState);
    }

    /** Keeps the sample bytes and the metadata a caption track receives. */
    private static final class CaptionOutput implements TrackOutput {
        byte[] data;
        /**
         * The -1 defaults make it visible when sampleMetadata was never called.
         */
        long timeUs = -1;
        int size = -1;

        @Override
        public void format(Format format) {
        }

        @Override
        public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) {
            // CueSink is expected to hand caption bytes only through the ParsableByteArray
            // overload; reaching this one fails the test.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
            // Copies exactly length bytes, so data holds one sample's payload.
            this.data = new byte[length];
            data.readBytes(this.data, 0, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            this.timeUs = timeUs;
            this.size = size;
        }
    }

    @Test
    public void cueSinkPassesTrackThroughAndFeedsSeiCaptionsToEveryOutput() {
        CaptionOutput first = new CaptionOutput();
        CaptionOutput second = new CaptionOutput();
        // Both outputs sit behind one TrackExtractor, so the test checks that each caption sample
        // reaches every output.
        CueSink sink = new CueSink(new TrackExtractor(new TrackOutput[] {first, second}));
        TrackInfo track = track("video/avc");
        // apply hands back the very same TrackInfo instance, leaving the track unchanged.
        assertSame(track, sink.apply(track));

        byte[] cc = {(byte) 0xFC, (byte) 0x94, 0x20, (byte) 0xFC, (byte) 0x94, 0x2C};
        // SEI: user_data_registered_itu_t_t35 (type 4, 17 bytes), ATSC "GA94" cc_data with two pairs.
        ParsableByteArray sei = new ParsableByteArray(new byte[] {4, 17, (byte) 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3,
                0x42, (byte) 0xFF, cc[0], cc[1], cc[2], cc[3], cc[4], cc[5], (byte) 0xFF, (byte) 0x80});
        // Consuming at 40000 µs should extract the six cc bytes and write them on each output as
        // one sample of size 6 at that timestamp.
        sink.consume(40_000, sei);

        for (CaptionOutput output : new CaptionOutput[] {first, second}) {
            assertArrayEquals(cc, output.data);
            assertEquals(40_000, output.timeUs);
            assertEquals(6, output.size);
        }
    }
}
