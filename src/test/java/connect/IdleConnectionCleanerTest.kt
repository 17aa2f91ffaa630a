/*
 * Tests IdleConnectionCleaner passes over a ConnectionPool with a 300-second keep-alive. Each test
 * checks what execute() returns and what it leaves in the pool. pooled() builds connections with
 * backdated idle times and adds them straight to pool.connections, so no real connect is needed.
 * The tests show three kinds of result: 0 when a pass evicted something and should run again at
 * once, a positive count of nanoseconds until the next check, and -1 when nothing is left to
 * watch.
 */
package connect

import httpclient.ServerAddress
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.net.Socket
import java.net.URI
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IdleConnectionCleanerTest {
    private val keepAlive = TimeUnit.SECONDS.toNanos(300)
    private val pool = ConnectionPool(keepAlive)
    private val cleaner = IdleConnectionCleaner(pool, "cleanup")

    private fun pooled(idleForSeconds: Long): PooledConnection {
        val connection = PooledConnection(PooledConnection.Route(ServerAddress(URI("https://example.com/"))), Socket())
        // Backdating idleAtNanos by idleForSeconds makes the connection look idle that long
        // without the test having to wait.
        connection.idleAtNanos = System.nanoTime() - TimeUnit.SECONDS.toNanos(idleForSeconds)
        pool.connections.add(connection)
        return connection
    }

    @Test
    fun connectionIdlePastKeepAliveIsEvicted() {
        val stale = pooled(400)
        // The cleaner is placed in the queue's scheduled list so the test can check that a pass
        // which empties the pool also takes it out.
        pool.cleanupQueue.scheduled.add(cleaner)

        assertEquals(0L, cleaner.execute())
        assertTrue(pool.connections.isEmpty())
        assertTrue(stale.noNewUses)
        assertTrue(stale.socket.isClosed)
        assertTrue(pool.cleanupQueue.scheduled.isEmpty())
        // Nothing left: the next pass says so.
        assertEquals(-1L, cleaner.execute())
    }

    @Test
    fun connectionWithinKeepAliveStaysUntilItExpires() {
        val fresh = pooled(200)
        val wait = cleaner.execute()
        // Idle for 200 of 300 seconds, the connection has about 100 seconds left; the lower bound
        // allows for time passing between pooled() and execute().
        assertTrue(wait in TimeUnit.SECONDS.toNanos(99)..TimeUnit.SECONDS.toNanos(100))
        assertEquals(listOf(fresh), pool.connections.toList())
        assertFalse(fresh.socket.isClosed)
        fresh.socket.close()
    }

    @Test
    fun connectionWhoseCallsLeakedIsEvicted() {
        val leaked = pooled(0)
        // A weak reference cleared at once stands for a call dropped without releasing its
        // connection. Even after 0 seconds idle, that connection is evicted.
        leaked.calls.add(WeakReference(Any()).apply { clear() })
        val busy = pooled(0)
        val call = Any()
        busy.calls.add(WeakReference(call))

        assertEquals(0L, cleaner.execute())
        assertEquals(listOf(busy), pool.connections.toList())
        assertTrue(leaked.socket.isClosed)
        // Only a busy connection left: check again after a full keep-alive.
        assertEquals(keepAlive, cleaner.execute())
        busy.socket.close()
        // Keeps call strongly reachable up to here, so the collector cannot clear busy's weak
        // reference mid-test and make it look leaked too.
        Reference.reachabilityFence(call)
    }

    @Test
    fun callbackKindRunsItsBlockOnce() {
        var runs = 0
        // A cleaner built from a name and a block runs the block on execute() and asks for no
        // further run.
        assertEquals(-1L, IdleConnectionCleaner("once") { runs++ }.execute())
        assertEquals(1, runs)
    }
}
