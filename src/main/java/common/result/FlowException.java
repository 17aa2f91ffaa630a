/*
 * Defines an unchecked exception that can be created with or without a message.
 */
package common.result;

import org.jetbrains.annotations.Nullable;

public final class FlowException extends RuntimeException {
    public FlowException() {
    }

    public FlowException(@Nullable String message) {
        super(message);
    }
}
