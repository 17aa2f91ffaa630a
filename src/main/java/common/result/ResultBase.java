/*
 * Holds the shared FAILURE marker and a helper that returns a Failure's exception, or null for any
 * other value, including null.
 */
package common.result;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public abstract class ResultBase implements Serializable {
    @NotNull
    public static final FailureMarker FAILURE = new FailureMarker(null);

    public static final Throwable exceptionOrNull(Object result) {
        if (result instanceof Failure) {
            return ((Failure) result).exception;
        }
        return null;
    }
}
