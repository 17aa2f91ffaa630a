/*
 * Immutable holder for start position, duration and time offset in microseconds, plus a
 * per-instance timed value queue.
 */
package mediacodec;

import androidx.media3.common.util.TimedValueQueue;

public final class PlaybackTimes {
  /**
   * All three values equal Long.MIN_VALUE + 1, and this one instance and its queue are shared by
   * every user.
   */
  public static final PlaybackTimes UNSET =
      new PlaybackTimes(
          /* startPositionUs= */ -9223372036854775807L,
          /* durationUs= */ -9223372036854775807L,
          /* timeOffsetUs= */ -9223372036854775807L);

  public final long startPositionUs;

  public final long durationUs;

  public final long timeOffsetUs;

  public final TimedValueQueue clock;

  /** Creates an instance. */
  public PlaybackTimes(long startPositionUs, long durationUs, long timeOffsetUs) {
    this.startPositionUs = startPositionUs;
    this.durationUs = durationUs;
    this.timeOffsetUs = timeOffsetUs;
    // Each instance gets its own queue with an initial capacity of 1.
    this.clock = new TimedValueQueue(1);
  }
}
