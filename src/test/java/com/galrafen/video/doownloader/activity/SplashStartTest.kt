/*
 * Drives the splash start-up against a local ContentServer: loading the global config, ads,
 * videos, albums and their episodes, registering the install, retrying, and opening home. Before
 * each test a server starts on a free port, HttpUtils.baseUrl points at it, and the AdFlags caches
 * are cleared so data left over from an earlier test cannot satisfy a wait. Some tests run the
 * whole activity, while others feed hand-built JSON envelopes straight to the response callbacks.
 * waitFor alternates between main-looper idling and real sleeps so that callbacks posted from HTTP
 * threads get to run.
 */
package com.galrafen.video.doownloader.activity

import android.content.Context
import android.os.Looper
import app.activity.listener.AdAnalytics
import app.activity.listener.GlobalAppConfigCallback
import app.activity.listener.InstallInfoCallback
import app.activity.listener.SkitsConfigResponseListener
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.gson.JsonParser
import config.AdFlags
import contentserver.ContentServer
import network.HttpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    /**
     * Reassigned by serveChanged, so stopServer always stops the server that is running at that
     * point.
     */
    private lateinit var server: ContentServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which port() then reports for the base URL.
        server = ContentServer.start(0, Paths.get(ContentServer.DEFAULT_DATA))
        HttpUtils.baseUrl = "http://127.0.0.1:${server.port()}/"
        AdFlags.globalConfig = null
        AdFlags.serverAds = null
        AdFlags.skitAlbums = null
        AdFlags.serverVideos = null
    }

    @After
    fun stopServer() {
        server.stop()
        // Clears the base URL so a later test cannot reach a server that has stopped.
        HttpUtils.baseUrl = null
    }

    /** Idles the main looper while the HTTP threads work, until [done] or 20 s. */
    private fun waitFor(done: () -> Boolean) {
        // On the 20 s deadline the loop just returns; the caller's assertions then report the
        // failure.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Advances 100 ms of looper time to run posted and delayed work, then sleeps 20 ms of
            // real time so the HTTP threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Reads the "is_install" flag from the "install_info" preferences, false when it is absent.
     */
    private fun installed() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("install_info", Context.MODE_PRIVATE).getBoolean("is_install", false)

    /**
     * Wraps a payload in the single-element array shape the callbacks parse.
     */
    private fun envelope(payload: String) = """{"keztvkmx":[{"prohgk":$payload}]}"""

    /** Serves the server's data with [change] made to it. */
    private fun serveChanged(change: (com.google.gson.JsonObject) -> Unit) {
        // The new server listens on a new port, so the base URL must follow it.
        server.stop()
        server = ContentServer.start(0, HomeFixtures.changedData(change))
        HttpUtils.baseUrl = "http://127.0.0.1:${server.port()}/"
    }

    /**
     * nextStartedActivity removes the intent it returns, so callers keep the first true result
     * rather than calling again.
     */
    private fun nextHome(): Boolean =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == MainShortActivity::class.java.name

    @Test
    fun adConfigRefusedAtFirstIsAskedAgainUntilTheServerAnswers() {
        // This server's ad config holds a 500 value under the key the test overrides, standing in
        // for a refusal.
        val refusing = ContentServer.start(0, HomeFixtures.changedData { it.getAsJsonObject("config/ads").addProperty("fcpjhqxewqj", 500) })
        HttpUtils.baseUrl = "http://127.0.0.1:${refusing.port()}/"
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var home = false
        // For about one second of real time the splash only sees refusals, and the test records
        // whether home opened anyway.
        val end = System.currentTimeMillis() + 1_000
        waitFor { home = home || nextHome(); System.currentTimeMillis() > end }
        refusing.stop()
        // Switching to the normal server lets a later retry for the ad config succeed.
        HttpUtils.baseUrl = "http://127.0.0.1:${server.port()}/"
        waitFor { home = home || nextHome(); home }
        assertTrue(home)
        assertNotNull(AdFlags.serverAds)
    }

    @Test
    fun splashAdThatFailsToShowStillOpensHome() {
        // Only create runs; the test then drives the launch step itself.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // A fake app-open ad keeps the callback it is given and reports a failure as soon as show
        // is called.
        ads.LoadedAdHolder.appOpenAdModel.appOpenAd = object : AppOpenAd() {
            var callback: FullScreenContentCallback? = null
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
            override fun show(activity: android.app.Activity) { callback!!.onAdFailedToShowFullScreenContent(AdError(1, "no")) }
        }
        ads.LoadedAdHolder.appOpenAdModel.appOpenAdTime = System.currentTimeMillis()
        // With the ad step marked done, continueLaunch goes to the ad show, and the failure
        // callback must still lead on to home.
        splash.adStepFinished = true
        SplashActivity.continueLaunch(splash)
        assertTrue(nextHome())
        assertTrue(splash.isFinishing)
        assertFalse(AdFlags.showingSplashAd)
    }

    @Test
    fun installRefusedByTheServerIsSentAgainOnlyAFewTimes() {
        // Install requests to this server get a 500 value under the override key.
        serveChanged { it.add("received", JsonParser.parseString("""{"bbhdzmvw":500}""")) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        val prefs = splash.getSharedPreferences("install_info", Context.MODE_PRIVATE)
        // An OK reply is processed first, then the preferences are cleared so sendInstallInfo
        // starts as not installed.
        InstallInfoCallback(prefs, splash).onResponse(envelope("""{"bbhdzmvw":200}"""))
        prefs.edit().clear().commit()
        splash.sendInstallInfo()
        // Counts the logged requests that start with "install ".
        val installs = { server.received.count { it.startsWith("install ") } }
        waitFor { installs() > InstallInfoCallback.MAX_RESENDS }
        val end = System.currentTimeMillis() + 2_000
        // Waiting another 2 s gives an unbounded resend loop time to go over the limit, which the
        // exact count below would catch.
        waitFor { System.currentTimeMillis() > end } // resends without end would go on meanwhile
        // One first send plus MAX_RESENDS retries, and nothing after that.
        assertEquals(1 + InstallInfoCallback.MAX_RESENDS, installs())
        assertFalse(prefs.getBoolean("is_install", false))
    }

    @Test
    fun splashLoadsTheServerConfigsThenOpensHome() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: android.content.Intent? = null
        waitFor {
            // Keeps the first started intent, since asking again would return nothing.
            next = next ?: app.nextStartedActivity
            // Home can open before every album has its episodes, so the wait also needs each
            // allSkitsModel3 to be filled.
            next != null && AdFlags.skitAlbums?.all { it.allSkitsModel3 != null } == true
        }
        assertEquals(MainShortActivity::class.java.name, next?.component?.className)
        assertEquals(100, AdFlags.globalConfig?.jmblslo)
        assertTrue(AdFlags.serverAds!!.isNotEmpty())
        assertEquals(3, AdFlags.serverVideos?.size)
        assertEquals(12, AdFlags.skitAlbums?.size)
        assertEquals("TOP-TIER BIGSHOT - Episode 1", AdFlags.skitAlbums!![0].allSkitsModel3!![0].mxy)
        assertTrue(installed())
        // A fresh start registers the install exactly once.
        assertEquals(1, server.received.count { it.startsWith("install ") })
    }

    @Test
    fun otherStatusIsAskedAgainWhileEmptyOrFailedRepliesAreDropped() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        val count = AdAnalytics.getRequestCount()
        val callback = GlobalAppConfigCallback(splash)
        // An empty array and a failure are both dropped without being counted, and globalConfig
        // stays null.
        callback.onResponse("""{"keztvkmx":[]}""")
        callback.onFailed("HTTP 500")
        assertEquals(count, AdAnalytics.getRequestCount())
        assertNull(AdFlags.globalConfig)
        // A reply with another status, or with no payload, is counted and asked again; the
        // server's answer then lands.
        callback.onResponse(envelope("""{"xjketihqqqguw":500}"""))
        callback.onResponse("{}")
        assertEquals(count + 2, AdAnalytics.getRequestCount())
        waitFor { AdFlags.globalConfig != null }
        assertNotNull(AdFlags.globalConfig)
    }

    @Test
    fun installIsStoredOnlyOnOkAndEpisodesFollowTheirAlbum() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        val prefs = splash.getSharedPreferences("install_info", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        InstallInfoCallback(prefs, splash).onResponse(envelope("""{"bbhdzmvw":200}"""))
        assertTrue(prefs.getBoolean("is_install", false))
        // Since is_install is already true, sendInstallInfo sends nothing; the 500 ms sleep gives
        // a stray request time to show up in the log.
        splash.sendInstallInfo()
        Thread.sleep(500)
        assertTrue("an installed app does not register again", server.received.none { it.startsWith("install ") })

        val album = ServerSkitModelConfig.SkitAlbumDetailConfig().apply { uto = "Album X" }
        AdFlags.skitAlbums = listOf(album)
        val count = AdAnalytics.getRequestCount()
        // A 200 reply with one episode "E1" becomes that album's single allSkitsModel3 entry.
        SkitsConfigResponseListener(album, splash).onResponse(envelope("""{"pxpjep":200,"zeapyj":{"keb":[{"mxy":"E1","qzqfy":"u"}]}}"""))
        assertEquals("E1", album.allSkitsModel3?.single()?.mxy)
        // A 404 reply is counted once by AdAnalytics.
        SkitsConfigResponseListener(album, splash).onResponse(envelope("""{"pxpjep":404}"""))
        assertEquals(count + 1, AdAnalytics.getRequestCount())
    }
}
