/*
 * Unchecked JSON failure, so callers need not declare it, with an optional cause.
 */
package app.json;

public final class JsonException extends RuntimeException {
    public JsonException(String detailMessage) {
        super(detailMessage);
    }

    public JsonException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
