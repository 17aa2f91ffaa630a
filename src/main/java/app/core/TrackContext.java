/*
 * Bundles a track with its sample table and output, plus a mutable cursor.
 */
package app.core;

import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.TrueHdSampleRechunker;

public final class TrackContext {
    public int index;
    public final TrackInfo track;
    public final TrackOutput reader;
    public final TrueHdSampleRechunker trueHdState;
    public final SampleTable table;

    public TrackContext(TrackInfo track, SampleTable table, TrackOutput reader) {
        this.track = track;
        this.table = table;
        this.reader = reader;
        // Only an exact "audio/true-hd" MIME type gets a CodecConfig; a null format throws here.
        this.trueHdState = "audio/true-hd".equals(track.format.sampleMimeType) ? new TrueHdSampleRechunker() : null;
    }
}
