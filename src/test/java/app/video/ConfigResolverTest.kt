/*
 * Tests ConfigResolver over two fake PooledConnection sources that log their fetchSettings calls
 * and return a settable rate.
 */
package app.video

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigResolverTest {
    private val fetched = mutableListOf<String>()

    private inner class Source(val name: String, var rate: Double?) : PooledConnection {
        override suspend fun fetchSettings() {
            fetched += name
        }

        override fun value(): Double? = rate
    }

    @Test
    fun resolveSettingsFetchesLocalThenRemote() {
        // resolveSettings fetches the local source before the remote one.
        runBlocking { ConfigResolver(Source("local", null), Source("remote", null)).resolveSettings() }
        assertEquals(listOf("local", "remote"), fetched)
    }

    @Test
    fun samplingRatioTakesFirstValueWithinZeroToOne() {
        val local = Source("local", 0.25)
        val remote = Source("remote", 0.5)
        val resolver = ConfigResolver(local, remote)
        // The ratio is the first source value, local before remote, that lies in 0 to 1 inclusive:
        // 1.5 is skipped for remote's 0.5, 0.0 is accepted, and with no valid value the result is
        // 1.0.
        assertEquals(0.25, resolver.getSamplingRatio(), 0.0)
        local.rate = 1.5
        assertEquals(0.5, resolver.getSamplingRatio(), 0.0)
        local.rate = null
        remote.rate = 0.0
        assertEquals(0.0, resolver.getSamplingRatio(), 0.0)
        remote.rate = -0.1
        assertEquals(1.0, resolver.getSamplingRatio(), 0.0)
    }
}
