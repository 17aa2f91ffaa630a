/*
 * Runs ConnectInterceptor inside an InterceptorChain, followed by a stub last interceptor that
 * records the chain it is handed. The ServerConnection sits on an unconnected Socket and in-memory
 * Okio buffers. The call gets its connection from a ConnectionFinder stub whose executeWithRetry
 * returns it directly, so no network is touched. The tests check which codec the exchange gets,
 * that the 1000 and 2000 ms chain timeouts reach the socket and streams only for a serial
 * connection, and that a canceled call never reaches the last interceptor.
 */
package connect

import httpclient.HttpResponse
import httpclient.RequestInterceptor
import interceptors.InterceptorChain
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.Socket
import java.util.concurrent.TimeUnit
import multiplex.MultiplexedCodec
import okio.Okio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import serial.SerialCodec

class ConnectInterceptorTest {
    private val socket = Socket()
    /**
     * The fourth argument is the multiplexed handle: null gives a serial connection, and any
     * non-null object a multiplexed one.
     */
    private fun connection(multiplexed: Any? = null) = ServerConnection(
        socket,
        Okio.buffer(Okio.source(ByteArrayInputStream(ByteArray(0)))),
        Okio.buffer(Okio.sink(ByteArrayOutputStream())),
        multiplexed,
    )

    private fun callFor(connection: ServerConnection) = Call(null, object : ConnectionFinder {
        override fun executeWithRetry() = connection
        // Throws, so any use of the planner would fail the test.
        override fun getPlanner(): Planner = throw UnsupportedOperationException()
    })

    /** Runs ConnectInterceptor then a last interceptor that records the chain it gets. */
    private fun run(call: Call, seen: MutableList<InterceptorChain>): HttpResponse {
        val last = object : RequestInterceptor {
            override fun intercept(chain: InterceptorChain) = HttpResponse(200).also { seen.add(chain) }
        }
        // Index 0 starts the chain at ConnectInterceptor. 1000 and 2000 are the read and write
        // timeouts in milliseconds, as the socket and stream assertions show.
        return InterceptorChain(call, listOf(ConnectInterceptor, last), 0, null, "GET /", 1000, 2000)
            .proceed("GET /")
    }

    @Test
    fun serialConnectionGetsTimeoutsAndExchange() {
        val connection = connection()
        val call = callFor(connection)
        val seen = mutableListOf<InterceptorChain>()
        assertEquals(200, run(call, seen).code)

        val exchange = seen.single().exchange!!
        // The same exchange is stored on the call under both fields and handed on to the next
        // interceptor.
        assertSame(call.exchange, exchange)
        assertSame(call.interceptorExchange, exchange)
        assertTrue(exchange.codec is SerialCodec)
        assertTrue(call.requestInProgress && call.responseInProgress)
        assertEquals(1000, socket.soTimeout)
        assertEquals(TimeUnit.MILLISECONDS.toNanos(1000), connection.source.timeout().timeoutNanos())
        assertEquals(TimeUnit.MILLISECONDS.toNanos(2000), connection.sink.timeout().timeoutNanos())
        socket.close()
    }

    @Test
    fun multiplexedConnectionGetsMultiplexedCodecWithoutSocketTimeouts() {
        val connection = connection(Any())
        val seen = mutableListOf<InterceptorChain>()
        run(callFor(connection), seen)
        assertTrue(seen.single().exchange!!.codec is MultiplexedCodec)
        // Zero means no timeout, so a multiplexed connection leaves the socket and source
        // untouched.
        assertEquals(0, socket.soTimeout)
        assertEquals(0L, connection.source.timeout().timeoutNanos())
        socket.close()
    }

    @Test
    fun canceledCallStopsBeforeProceeding() {
        val call = callFor(connection())
        // Marked canceled before proceeding, the call makes the chain throw
        // IOException("Canceled"), and the last interceptor is never reached.
        call.canceled = true
        val seen = mutableListOf<InterceptorChain>()
        try {
            run(call, seen)
            fail()
        } catch (e: IOException) {
            assertEquals("Canceled", e.message)
        }
        assertTrue(seen.isEmpty())
        socket.close()
    }
}
