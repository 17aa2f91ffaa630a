package app.suppression

import android.os.Build
import device.sdk.BuildInfo
import device.sdk.DefaultBase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: BuildInfo probes android.os.Build, which fails to load outside it (and then stays
// broken for later tests in the same JVM).
@RunWith(RobolectricTestRunner::class)
class SuppressingHandlerTest {
    @Test
    fun addsSuppressedExceptionToCause() {
        val cause = RuntimeException("cause")
        val extra = IllegalStateException("extra")
        DefaultBase().addSuppressed(cause, extra)
        assertArrayEquals(arrayOf<Throwable>(extra), cause.suppressed)
    }

    @Test
    fun sdkLevelIsReadThroughReflection() {
        assertEquals(Build.VERSION.SDK_INT, BuildInfo.SDK_INT)
    }
}
