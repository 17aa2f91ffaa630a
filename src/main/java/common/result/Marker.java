/*
 * Declares an empty interface with no methods, which classes can implement as a tag.
 */
package common.result;

public interface Marker {
}
