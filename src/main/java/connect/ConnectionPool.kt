package connect

import httpclient.ServerAddress
import java.util.concurrent.ConcurrentLinkedQueue
import task.WorkQueue

/**
 * Keeps idle connections for reuse up to [keepAliveNanos] (OkHttp's RealConnectionPool). The idle
 * cleanup is an IdleConnectionCleaner run from [cleanupQueue].
 */
class ConnectionPool(val keepAliveNanos: Long) {
    /** Per-address connection policies; none are set in this client. */
    val addressMap: Map<ServerAddress, Any> = emptyMap()
    val connections: MutableCollection<PooledConnection> = ConcurrentLinkedQueue()
    val cleanupQueue = WorkQueue()

    /**
     * Drops the connection's leaked calls and returns how many calls still use it. A connection
     * whose calls were all leaked is marked idle since one keep-alive ago, so it goes at once.
     */
    fun allocationCount(connection: PooledConnection, now: Long): Int {
        val references = connection.calls
        var i = 0
        while (i < references.size) {
            if (references[i].get() != null) {
                i++
                continue
            }
            references.removeAt(i)
            if (references.isEmpty()) {
                connection.idleAtNanos = now - keepAliveNanos
                return 0
            }
        }
        return references.size
    }
}
