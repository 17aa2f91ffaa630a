/*
 * Wraps a long that is treated as an unsigned 64-bit number. Ordering, equality and hashing all
 * use the raw bits.
 */
package common.result;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnsignedLong implements Comparable {
    @NotNull
    public static final UnsignedLongCompanion Companion;

    public final long value;

    @Override
    public final int compareTo(@NotNull Object other) {
        // Flipping the sign bit lets a signed comparison order the values as unsigned.
        long left = value ^ Long.MIN_VALUE;
        // other must be an UnsignedLong, or the cast throws ClassCastException. Example: -1, with
        // all bits set, becomes Long.MAX_VALUE after the XOR, so it sorts above 1, which becomes
        // Long.MIN_VALUE + 1.
        long right = ((UnsignedLong) other).value ^ Long.MIN_VALUE;
        if (left < right) {
            return -1;
        }
        if (left == right) {
            return 0;
        }
        return 1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Two instances are equal only when their raw bits match, which is consistent with
        // compareTo returning 0.
        return obj instanceof UnsignedLong && value == ((UnsignedLong) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    @NotNull
    public final String toString() {
        return Long.toUnsignedString(value);
    }

    public UnsignedLong(long value) {
        this.value = value;
    }

    static {
        Companion = new UnsignedLongCompanion(null);
    }
}
