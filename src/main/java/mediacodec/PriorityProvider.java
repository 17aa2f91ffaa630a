/*
 * Maps any object to an integer priority.
 */
package mediacodec;

public interface PriorityProvider {

    int getPriority(Object obj);
}
