/*
 * Exposes the coroutine suspended marker as a constant, copied from SuspendState when this class
 * first loads.
 */
package common.result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class Suspension {
    public static final CoroutineSingletons COROUTINE_SUSPENDED;

    static {
        // Initializes ResultBase before this class.
        FailureMarker failureMarker = ResultBase.FAILURE;
        COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
