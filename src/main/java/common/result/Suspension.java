/*
 * Exposes the coroutine suspended marker as a constant, copied from SuspendState when this class
 * first loads.
 */
package common.result;

import coroutine.SuspendState;

public abstract class Suspension {
    public static final SuspendState COROUTINE_SUSPENDED;

    static {
        // Initializes ResultBase before this class.
        FailureMarker failureMarker = ResultBase.FAILURE;
        COROUTINE_SUSPENDED = SuspendState.COROUTINE_SUSPENDED;
    }
}
