/*
 * Wraps a Sink to enforce a declared body length and reports how writing ended to the owning
 * exchange. write rejects bytes beyond expectedLength before passing them on, and close checks
 * that exactly that many arrived; -1 turns off both checks. wrapException reports only once, so
 * the owner sees the first IOException or the clean close, whichever comes first.
 */
package connect

import exchange.ExchangeOwner
import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.IOException
import java.net.ProtocolException

internal class ContentLengthSink(
    val connection: ExchangeOwner,
    delegate: Sink,
    private val expectedLength: Long
) : Sink {
    /** sink 总字节数 */
    private var bytesSeen = 0L

    /** sink 是否关闭 */
    private var closed: Boolean = false
    /**
     * Set when the first outcome is passed to the owner.
     */
    private var failed: Boolean = false

    /** sink 代理对象 */
    private val delegate = delegate

    @Throws(IOException::class)
    override fun flush() {
        try {
            flushDelegate()
        } catch (e: IOException) {
            throw wrapException(e)
        }
    }

    @Throws(IOException::class)
    fun flushDelegate() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        // With expectedLength 10, bytesSeen 8 and byteCount 5, the total 13 is over 10 and the
        // write throws before any byte reaches the delegate.
        if (expectedLength != -1L && bytesSeen + byteCount > expectedLength) {
            throw ProtocolException(
                "expected ${expectedLength} bytes but received ${bytesSeen + byteCount}"
            )
        }
        try {
            delegate.write(source, byteCount)
            // Counted only after the delegate accepted the bytes, so a failed write adds nothing.
            bytesSeen += byteCount
        } catch (e: IOException) {
            throw wrapException(e)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return
        // Marked closed before the length check, so a second close returns at once even when the
        // first one threw.
        closed = true
        if (expectedLength != -1L && bytesSeen != expectedLength) {
            throw ProtocolException("unexpected end of stream")
        }
        try {
            closeDelegate()
            // null reports a successful finish to the owner.
            wrapException(null)
        } catch (e: IOException) {
            throw wrapException(e)
        }
    }

    @Throws(IOException::class)
    fun closeDelegate() {
        delegate.close()
    }

    /** Reports the first failure (or completion, for null) to the owner; later calls pass [e] through. */
    @Suppress("UNCHECKED_CAST")
    fun <E : IOException?> wrapException(e: E): E {
        if (failed) return e
        failed = true
        // The owner's result replaces e, and the cast gives it back the caller's type.
        return ExchangeOwner.exchangeFailed(connection, e, 2) as E
    }

    override fun toString(): String {
        return "${ContentLengthSink::class.java.simpleName}($delegate)"
    }

}
