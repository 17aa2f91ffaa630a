/*
 * Declares a single accessor for a wrapped value, which ValueBox implements.
 */
package common.result;

public interface ValueHolder {
    Object getValue();
}
