/*
 * Stand-in for the library's internal marker type: an empty tag interface whose instances are
 * told apart by identity (app.core.Sentinel).
 */
package extractor;

public interface Marker {
}
