/*
 * Stand-in for Media3's SEI consumer (ReorderingSeiMessageQueue.SeiConsumer, which media3 1.4.1 does not
 * have yet): receives one SEI payload with its presentation time.
 */
package cue;

import androidx.media3.common.util.ParsableByteArray;

public interface PayloadConsumer {
    void consume(long timeUs, ParsableByteArray buffer);
}
