/*
 * Runs one eviction pass over a ConnectionPool or calls a given callback once. The pass counts
 * busy and idle connections and picks the one idle longest past the keep-alive window, or the
 * oldest idle one when more than five sit idle. That connection is removed under its own lock and
 * its socket is closed outside it. The result is a nanosecond interval: 0 after an eviction
 * attempt, the time until the oldest idle connection expires, the full keep-alive when all are
 * busy, and -1 when the pool holds none.
 */
package connect

import task.WorkItem
import util.IoUtil

/** Runs either the connection pool's idle cleanup (kind 0) or a plain callback. */
class IdleConnectionCleaner : WorkItem {
    /**
     * 0 selects the pool pass and 1 the callback; target holds the matching object.
     */
    private val kind: Int
    private val target: Any

    constructor(pool: ConnectionPool, name: String) : super(name) {
        kind = 0
        target = pool
    }

    constructor(name: String, block: () -> Unit) : super(name) {
        kind = 1
        target = block
    }

    override fun execute(): Long {
        when (kind) {
            0 -> {
                val pool = target as ConnectionPool
                // One clock reading serves the whole pass, so all idle ages are measured from the
                // same moment.
                val now = System.nanoTime()
                val addressMap = pool.addressMap
                val values = addressMap.values.iterator()
                if (values.hasNext()) {
                    throw ClassCastException("${values.next()?.javaClass?.name} is not a connection policy")
                }
                for (connection in pool.connections) {
                    if (addressMap[connection.route.address] != null) {
                        throw ClassCastException()
                    }
                }

                // Connections idle since before this moment have outlived the keep-alive time.
                var evictIdleAt = now - pool.keepAliveNanos + 1L
                var toEvict: PooledConnection? = null
                var oldestIdleAt = Long.MAX_VALUE
                var oldestConnection: PooledConnection? = null
                var idleCount = 0
                var inUseCount = 0
                // Each connection is read under its own lock, so its allocation count and idle
                // time come from the same moment.
                for (connection in pool.connections) {
                    synchronized(connection) {
                        if (pool.allocationCount(connection, now) > 0) {
                            inUseCount++
                        } else {
                            val idleAt = connection.idleAtNanos
                            // Keeps the earliest idle time below the threshold: with keep-alive
                            // 300s, connections idle for 400s and 350s both qualify, and the 400s
                            // one wins.
                            if (idleAt < evictIdleAt) {
                                toEvict = connection
                                evictIdleAt = idleAt
                            }
                            if (addressMap[connection.route.address] != null) {
                                throw ClassCastException()
                            }
                            idleCount++
                            if (idleAt < oldestIdleAt) {
                                oldestConnection = connection
                                oldestIdleAt = idleAt
                            }
                        }
                    }
                }

                // With too many idle connections the oldest one goes even if it has not expired.
                if (toEvict == null) {
                    // Six idle connections with none expired still lose the oldest one.
                    if (idleCount > 5) {
                        evictIdleAt = oldestIdleAt
                        toEvict = oldestConnection
                    } else {
                        // -1 cannot match any idle time, and toEvict stays null, so nothing is
                        // evicted.
                        evictIdleAt = -1L
                        toEvict = null
                    }
                }

                val connection = toEvict
                if (connection != null) {
                    val evicted = synchronized(connection) {
                        // Checked again under the lock: if a call took the connection, or its idle
                        // time changed since the scan, the eviction is dropped.
                        if (connection.calls.isNotEmpty() || connection.idleAtNanos != evictIdleAt) {
                            false
                        } else {
                            connection.noNewUses = true
                            pool.connections.remove(connection)
                            true
                        }
                    }
                    if (evicted) {
                        if (addressMap[connection.route.address] != null) {
                            throw ClassCastException()
                        }
                        // The socket is closed outside the connection's lock, so socket I/O never
                        // holds it.
                        IoUtil.closeQuietly(connection.socket)
                        if (pool.connections.isEmpty()) {
                            // Once the pool is empty, pending cleanup runs are cancelled.
                            pool.cleanupQueue.cancelAll()
                        }
                    }
                    // 0 is returned even when the recheck dropped the eviction, so another pass
                    // runs at once.
                    return 0L
                }

                return if (oldestConnection != null) {
                    // With keep-alive 300s and the oldest connection idle for 200s, this returns
                    // 100s, the moment that connection expires.
                    oldestIdleAt + pool.keepAliveNanos - now
                } else if (inUseCount > 0) {
                    pool.keepAliveNanos
                } else {
                    -1L
                }
            }
            else -> {
                (target as Function0<*>).invoke()
                // The callback runs once and -1 is returned.
                return -1L
            }
        }
    }
}
