/*
 * The companion instance held by UnsignedLong.Companion; the constructor argument is unused.
 */
package common.result;

public final class UnsignedLongCompanion {
    public UnsignedLongCompanion(Object unused) {
    }
}
