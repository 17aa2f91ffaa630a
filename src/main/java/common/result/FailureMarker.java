/*
 * The shared marker that ResultBase.FAILURE holds; the constructor argument is unused.
 */
package common.result;

public final class FailureMarker {
    public FailureMarker(Object unused) {
    }
}
