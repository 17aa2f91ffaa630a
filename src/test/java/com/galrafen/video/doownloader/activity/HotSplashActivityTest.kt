/*
 * Drives HotSplashActivity under Robolectric. The first test sends MainActivity to the background
 * and back so that it launches the splash with a configured app-open ad. The second test opens the
 * splash with no ad at all. Both tests read and write the static AdFlags and LoadedAdHolder, so
 * reset clears them around every test. Time moves only through the main looper's simulated clock
 * in idle.
 */
package com.galrafen.video.doownloader.activity

import android.os.Looper
import ads.LoadedAdHolder
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.google.android.gms.ads.MobileAds
import config.AdFlags
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app-open ad shown by HotSplashActivity when the user comes back to the app. */
@RunWith(RobolectricTestRunner::class)
class HotSplashActivityTest {

    /**
     * Advances the main looper's simulated clock by millis and runs the tasks that fall due in
     * that window; no real time passes, so idle(12_000) returns at once.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Annotated both before and after each test, so every test starts from the same state and a
     * failed test cannot leave flags behind for the next one.
     */
    @Before
    @After
    fun reset() {
        AdFlags.globalConfig = null
        AdFlags.serverAds = null
        AdFlags.showingHotSplash = false
        AdFlags.isPickingFile = false
        AdFlags.blockResumeAd = false
        AdFlags.fullScreenAdShowing = false
        LoadedAdHolder.appOpenAdModel.appOpenAd = null
        // Clears MobileAds' private static initialized field through reflection (the null receiver
        // works because it is static), so the next test's initialize call does not find an earlier
        // one.
        MobileAds::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
    }

    @Test
    fun returningUserSeesTheAppOpenAdAfterTheMinimumTime() {
        AdFlags.globalConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply {
            jmblslo = 10
            ajvyilnanqweh = 10
            jhtwhxpjtq = listOf(GlobalAppConfigModel.GlobalThirdAppConfigModel().apply {
                grlcmhuqykbtr = "hot_min_delay_time"
                mxwoqsvlt = "20"
            })
        }
        AdFlags.serverAds = listOf(ServerAdConfig.ServerSecondAdConfig().apply {
            wcfgnsw = 1899056403568660480L
            mvcgbiufixzt = "app-open"
            jinducvkydwmf = 10
            afbbtupub = 10
        })
        MobileAds.initialize(RuntimeEnvironment.getApplication(), null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pausing and stopping, then restarting, takes the app to the background and back; the
        // test expects this return to queue a HotSplashActivity intent.
        main.pause().stop()
        main.restart()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HotSplashActivity::class.java.name, intent.component!!.className)

        // Built from the captured intent so that the splash gets whatever extras MainActivity put
        // on it.
        val splash = Robolectric.buildActivity(HotSplashActivity::class.java, intent).setup().get()
        idle(100)
        // The ad has loaded, but the splash stays for hot_min_delay_time (20 s; its 8 s progress has run).
        assertTrue(LoadedAdHolder.appOpenAdModel.appOpenAd != null)
        assertFalse(splash.isFinishing)
        // Together with the earlier 100 ms, 12.1 s of looper time have now passed: the bar reads
        // 100, the ad has been taken from the holder, and the splash is finishing with both flags
        // cleared.
        idle(12_000)
        assertEquals(100, splash.binding.progressBar.progress)
        assertEquals(null, LoadedAdHolder.appOpenAdModel.appOpenAd)
        assertTrue(splash.isFinishing)
        assertFalse(AdFlags.showingHotSplash)
        assertFalse(AdFlags.blockResumeAd)
    }

    @Test
    fun withoutAnAdTheSplashClosesAndFreesTheScreensAds() {
        // Set before launch so the test can show that the splash clears it even when neither a
        // config nor an ad exists.
        AdFlags.blockResumeAd = true
        val splash = Robolectric.buildActivity(HotSplashActivity::class.java).setup().get()
        idle(100)
        assertTrue(splash.isFinishing)
        assertFalse(AdFlags.blockResumeAd)
    }
}
