/*
 * Helper: formats a long as an unsigned number in the given radix.
 */
package com.bumptech.glide;

public final class vcvccvcp_2 {
    private vcvccvcp_2() {
    }

    public static String cvpvcppvvp(int radix, long value) {
        return Long.toUnsignedString(value, radix);
    }
}
