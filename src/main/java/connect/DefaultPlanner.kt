package connect

/**
 * The planner a ConnectionFinder (TaskAdapter kind 0) takes plans from (OkHttp's RealRoutePlanner):
 * plans put back by an attempt come first, then the next route's plan.
 */
class DefaultPlanner(val call: Call, private val routes: Iterator<Plan>) : Planner {
    /** A plan that connects in two stages, TCP then TLS (OkHttp's RoutePlanner.Plan members). */
    interface Stage : Plan {
        fun isReady(): Boolean
        fun acquireConnection(): ServerConnection
        fun connectFirstStage(): ConnectResult
        fun connectSecondStage(): ConnectResult
    }

    val deferredPlans = ArrayDeque<Plan>()

    fun plan(): Stage = (deferredPlans.removeFirstOrNull() ?: routes.next()) as Stage

    /** Whether another plan is left to try after [failedConnection]. */
    fun hasNext(failedConnection: ServerConnection?): Boolean =
        deferredPlans.isNotEmpty() || routes.hasNext()
}

/** Whether the call was canceled. */
fun Call.isCanceled(): Boolean = canceled
