package connect

/** Finds a connection for a call, trying routes until one connects (OkHttp's ExchangeFinder). */
interface ConnectionFinder {
    fun executeWithRetry(): ServerConnection

    /** The planner the routes come from. */
    fun getPlanner(): Planner
}
