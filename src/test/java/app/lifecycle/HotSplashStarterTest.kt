/*
 * Drives MainActivity through Robolectric lifecycle steps and reads the next started activity to
 * see when a return to the app launches HotSplashActivity. AdFlags is global shared state, so
 * reset clears the flags after each test to keep later tests independent.
 */
package app.lifecycle

import com.galrafen.video.doownloader.activity.HotSplashActivity
import com.galrafen.video.doownloader.activity.MainActivity
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** When MyGlobalApplication's HotSplashStarter opens the hot splash. */
@RunWith(RobolectricTestRunner::class)
class HotSplashStarterTest {

    /**
     * Pops the next started activity's class name, or null; each call consumes that start, so one
     * launch is seen once.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @After
    fun reset() {
        AdFlags.showingHotSplash = false
        AdFlags.fullScreenAdShowing = false
        AdFlags.isPickingFile = false
    }

    @Test
    fun onlyARealReturnToTheAppOpensTheHotSplash() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(null, started())

        // Back from the file picker: no splash, and the next return counts again.
        AdFlags.isPickingFile = true
        // A full pause, stop, restart and resume cycle is what counts as leaving the app and
        // coming back.
        main.pause().stop().restart().resume()
        assertEquals(null, started())
        assertFalse(AdFlags.isPickingFile)

        main.pause().stop().restart().resume()
        assertEquals(HotSplashActivity::class.java.name, started())
        // Launching the splash also sets showingHotSplash and blockResumeAd.
        assertEquals(true, AdFlags.showingHotSplash)
        assertEquals(true, AdFlags.blockResumeAd)

        // Not a second one while one is up.
        main.pause().stop().restart()
        // showingHotSplash is still true from the launch above, so the restart starts nothing.
        assertEquals(null, started())
    }
}
