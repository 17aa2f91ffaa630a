/*
 * Defines an unchecked exception. The int constructor ignores its code, so both constructors give
 * the same result.
 */
package common.result;

public class AbortException  extends RuntimeException {
    public AbortException() {
    }

    public AbortException(int code) {
    }
}
