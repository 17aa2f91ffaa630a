package connect

import http.RequestQueue
import http.RequestUrl

/**
 * Plans connections to one address (OkHttp's RealRoutePlanner): [createPlan] gives the next route's
 * plan; a pooled connection is reused only for the same host and port.
 */
class RealConnectionPlanner(
    val call: Call,
    val requestQueue: RequestQueue,
    private val routes: Iterator<ConnectionPlan>,
) {
    val pendingPlans = ArrayDeque<ConnectionPlan>()

    fun createPlan(): ConnectionPlan = pendingPlans.removeFirstOrNull() ?: routes.next()

    fun matchesUrl(url: RequestUrl): Boolean =
        url.host == requestQueue.url.host && url.port == requestQueue.url.port

    fun canReuse(connection: PooledConnection?): Boolean =
        connection != null && !connection.noNewUses &&
            connection.route.address.url.host == requestQueue.url.host &&
            connection.route.address.url.port == requestQueue.url.port
}
