/*
 * Writes bodies through ContentLengthSink into an in-memory Buffer and checks how the sink counts
 * bytes against the declared length and reports to ExchangeOwner. A complete body sets requestDone
 * on close, and a length mismatch throws ProtocolException. An IOException from the delegate is
 * recorded as the owner's failure. JUnit makes a new instance per test, so each test gets a fresh
 * owner and delegate.
 */
package connect

import exchange.ExchangeOwner
import java.io.IOException
import java.net.ProtocolException
import okio.Buffer
import okio.Sink
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class ContentLengthSinkTest {
    private val owner = ExchangeOwner()
    private val delegate = Buffer()

    private fun bytes(text: String) = Buffer().writeUtf8(text)

    @Test
    fun bodyOfDeclaredLengthPassesAndReportsCleanFinish() {
        val sink = ContentLengthSink(owner, delegate, 5)
        sink.write(bytes("hel"), 3)
        sink.write(bytes("lo"), 2)
        sink.close()
        assertEquals("hello", delegate.readUtf8())
        assertTrue(owner.requestDone)
        assertNull(owner.failure)
    }

    @Test
    fun bodyLongerThanDeclaredIsRejectedBeforeWriting() {
        val sink = ContentLengthSink(owner, delegate, 5)
        sink.write(bytes("hel"), 3)
        try {
            // 3 + 3 = 6 bytes against the declared 5, so the whole write is refused and only "hel"
            // reaches the delegate.
            sink.write(bytes("lo!"), 3)
            fail()
        } catch (e: ProtocolException) {
            assertEquals("expected 5 bytes but received 6", e.message)
        }
        assertEquals("hel", delegate.readUtf8())
    }

    @Test
    fun bodyShorterThanDeclaredFailsOnClose() {
        val sink = ContentLengthSink(owner, delegate, 5)
        sink.write(bytes("hel"), 3)
        try {
            // Closing after 3 of 5 bytes throws and leaves requestDone false.
            sink.close()
            fail()
        } catch (e: ProtocolException) {
            assertEquals("unexpected end of stream", e.message)
        }
        assertFalse(owner.requestDone)
        // The second close returns at once.
        sink.close()
    }

    @Test
    fun delegateFailureIsReportedOnce() {
        val broken = object : Sink {
            override fun write(source: Buffer, byteCount: Long) = throw IOException("reset")
            override fun flush() = throw IOException("flush")
            override fun timeout() = Timeout.NONE
            override fun close() {}
        }
        val sink = ContentLengthSink(owner, broken, -1)
        val first = try {
            sink.write(bytes("x"), 1); null
        } catch (e: IOException) {
            e
        }
        assertEquals("reset", first!!.message)
        // The owner holds the very exception the write threw.
        assertSame(first, owner.failure)
        try {
            sink.flush()
            fail()
        } catch (e: IOException) {
            assertEquals("flush", e.message)
        }
        // The flush failure is thrown to the caller but does not replace the recorded write
        // failure.
        assertSame(first, owner.failure)
    }
}
