/*
 * Immutable time-and-index pair; the constructor takes time first.
 */
package app.core;

public final class TimedValue {
    public final int index;
    public final long timeUs;

    public TimedValue(long timeUs, int index) {
        this.timeUs = timeUs;
        this.index = index;
    }
}
