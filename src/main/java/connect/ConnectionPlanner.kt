package connect

import http.RequestQueue
import http.RequestUrl

/** A route planner as a delegate sees it (OkHttp's RoutePlanner). */
interface ConnectionPlanner {
    fun getSnapshot(): ConnectionPlan
    fun getStateFlow(): ArrayDeque<ConnectionPlan>
    fun getRequestQueue(): RequestQueue
    fun hasPendingWork(): Boolean
    fun acceptUrl(url: RequestUrl): Boolean
    fun submitRequest(connection: PooledConnection?): Boolean
}
