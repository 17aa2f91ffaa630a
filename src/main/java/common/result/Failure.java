/*
 * A failed result: holds the exception that ResultBase.exceptionOrNull returns.
 */
package common.result;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
