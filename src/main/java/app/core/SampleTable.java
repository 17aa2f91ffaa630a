/*
 * Holds parallel per-sample arrays for one track, all indexed together, and finds the first
 * flagged sample at or after a time.
 */
package app.core;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class SampleTable {
    public final int[] flags;
    public final int[] sizes;
    public final long[] offsets;
    public final long duration;
    public final int count;
    public final TrackInfo track;
    public final int timescale;
    public final long[] times;

    public SampleTable(TrackInfo track, long[] offsets, int[] sizes, int timescale, long[] times, int[] flags,
            long duration) {
        Assertions.checkArgument(sizes.length == times.length);
        Assertions.checkArgument(offsets.length == times.length);
        Assertions.checkArgument(flags.length == times.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.timescale = timescale;
        this.times = times;
        this.flags = flags;
        this.duration = duration;
        this.count = offsets.length;
        if (flags.length > 0) {
            // Mutates the caller's flags array, because it is stored without a copy: the last
            // sample always gets this fixed bit ORed in, and an empty table is left alone.
            flags[flags.length - 1] = flags[flags.length - 1] | 536870912;
        }
    }

    public final int findSyncSample(long timeUs) {
        long[] times = this.times;
        // Scans forward from the index ArrayUtil.binarySearchCeil gives for timeUs and returns the
        // first index with bit 1 set, or -1 if none has it; e.g. starting at 1 with flags {1,0,1},
        // index 1 fails and 2 is returned.
        for (int index = Util.binarySearchCeil(times, timeUs, true, false); index < times.length; index++) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
