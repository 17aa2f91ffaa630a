/*
 * Bundles a track with its sample table and output, plus a mutable cursor.
 */
package app.core;

import extractor.CodecConfig;
import extractor.SampleOutput;

public final class TrackContext {
    public int index;
    public final TrackInfo track;
    public final SampleOutput reader;
    public final CodecConfig trueHdState;
    public final SampleTable table;

    public TrackContext(TrackInfo track, SampleTable table, SampleOutput reader) {
        this.track = track;
        this.table = table;
        this.reader = reader;
        // Only an exact "audio/true-hd" MIME type gets a CodecConfig; a null format throws here.
        this.trueHdState = "audio/true-hd".equals(track.format.mimeType) ? new CodecConfig(0) : null;
    }
}
