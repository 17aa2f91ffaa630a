/*
 * Immutable description of one track (identity, timing, format, sample rate and edit lists), with
 * a copy method that swaps only the format.
 */
package app.core;

import androidx.media3.common.Format;
import androidx.media3.extractor.mp4.TrackEncryptionBox;

public final class TrackInfo {
    public final int type;
    public final TrackEncryptionBox[] entries;
    public final long duration;
    public final long mediaTime;
    public final long startTime;
    public final long endTime;
    public final Format format;
    public final int sampleRate;
    /**
     * Kept apart from entries.length; nothing here compares the two.
     */
    public final int entryCount;
    public final long[] editStarts;
    public final long[] editEnds;
    public final int trackId;

    /**
     * Stores every argument as given, without checks or copies.
     */
    public TrackInfo(int trackId, int type, long duration, long mediaTime, long startTime, long endTime,
            Format format, int sampleRate, TrackEncryptionBox[] entries, int entryCount, long[] editStarts,
            long[] editEnds) {
        this.trackId = trackId;
        this.type = type;
        this.duration = duration;
        this.mediaTime = mediaTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.format = format;
        this.sampleRate = sampleRate;
        this.entries = entries;
        this.entryCount = entryCount;
        this.editStarts = editStarts;
        this.editEnds = editEnds;
    }

    /**
     * Builds a new instance that passes every other field straight through, so the entries,
     * editStarts and editEnds arrays are shared with this one, not copied.
     */
    public final TrackInfo withFormat(Format format) {
        return new TrackInfo(this.trackId, this.type, this.duration, this.mediaTime, this.startTime, this.endTime,
                format, this.sampleRate, this.entries, this.entryCount, this.editStarts, this.editEnds);
    }
}
