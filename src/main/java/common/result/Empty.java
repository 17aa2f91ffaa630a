/*
 * Provides one shared Empty instance, created once when the class loads.
 */
package common.result;

import org.jetbrains.annotations.NotNull;

public final class Empty {
    @NotNull
    public static final Empty EMPTY;

    static {
        EMPTY = new Empty();
    }
}
