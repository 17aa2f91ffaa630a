/*
 * Checks that ConnectResult compares, hashes and prints by its three fields: plan, nextPlan and
 * throwable.
 */
package connect

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ConnectResultTest {
    @Test
    fun equalityHashAndText() {
        val plan = object : Plan {
            override fun hashCode() = 1
            override fun toString() = "plan"
        }
        val next = ConnectAttempt()
        val failure = IOException("refused")

        assertEquals(ConnectResult(plan, next, failure), ConnectResult(plan, next, failure))
        // IOException keeps identity equality, so a second exception with the same message makes
        // the results differ.
        assertNotEquals(ConnectResult(plan, next, failure), ConnectResult(plan, next, IOException("refused")))
        assertNotEquals(ConnectResult(plan, next), ConnectResult(plan))
        // plan hashes to 1, and with both other fields null the hash is (1*31 + 0)*31 + 0 = 961.
        assertEquals(961, ConnectResult(plan).hashCode())
        assertEquals("ConnectResult(plan=plan, nextPlan=null, throwable=null)", ConnectResult(plan).toString())
    }
}
