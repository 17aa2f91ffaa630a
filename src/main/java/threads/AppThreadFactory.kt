/*
 * Creates threads named with the prefix and a per-factory count starting at 1, for example "io-1",
 * "io-2".
 */
package threads

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names pool threads "<prefix>-N". */
class AppThreadFactory(private val prefix: String) : ThreadFactory {
    /**
     * Atomic, so concurrent newThread calls never get the same number.
     */
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, prefix + "-" + count.incrementAndGet())
}
