/*
 * Walks the settings menu, opened either from the home header or directly by intent. Each row is
 * scrolled into view and tapped, and the screen it starts is built from that intent and checked.
 * open turns any started intent into a live activity by loading the class its component names.
 * clickRow requires a row to be visible and labelled before tapping it, so an off-screen or blank
 * row fails. The preset-video test starts a ContentServer and points HttpUtils at it, then undoes
 * both in finally because they are shared statics.
 */
package com.galrafen.video.doownloader.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.VideosModel
import config.AdFlags
import contentserver.ContentServer
import network.HttpUtils
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings menu, reached from the home header, and the screens its rows open. */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    /**
     * Pops the next activity intent recorded by the application.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Loads the activity class named by the intent's component, runs it through setup with that
     * intent, and drains the main looper so posted work finishes.
     */
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Scrolls the row into the window as a user would, checks it shows a label there, and taps it. */
    private fun clickRow(menu: Activity, id: Int): Intent {
        val row = menu.findViewById<View>(id)
        // With immediate set to true, the scrolling parent is asked to bring the row into view at
        // once, as a user scrolling would.
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(row.height > 0 && row.getGlobalVisibleRect(Rect()) && HomeFixtures.texts(row).any { it.isNotBlank() })
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return nextStarted()
    }

    @Test
    fun homeHeaderOpensMenuWhoseRowsOpenTheirScreens() {
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        // Discards intents queued while home was being set up, so the next one read is the menu
        // started by the header tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        home.findViewById<View>(R.id.ic_set_lat).performClick()
        val menu = open(nextStarted()) as MenuActivity

        // Privacy and terms both open VideoLinkActivity; a later test tells them apart by title
        // and URL.
        val rows = mapOf(
            R.id.main_tools_lat to MainActivity::class.java,
            R.id.lat_short_video to InternalVideosActivity::class.java,
            R.id.browser_lat to BrowserActivity::class.java,
            R.id.water_marker_lat to AddWaterMarkerActivity::class.java,
            R.id.download_method_lat to DownloadMethodActivity::class.java,
            R.id.privacy_lat to VideoLinkActivity::class.java,
            R.id.terms_lat to VideoLinkActivity::class.java,
            R.id.version_lat to AppVersionActivity::class.java,
        )
        for ((row, screen) in rows) {
            val intent = clickRow(menu, row)
            assertEquals(screen.name, intent.component!!.className)
            // Each target screen is built and must have its window shown, not just be named in the
            // intent.
            assertTrue(open(intent).window.decorView.isShown)
        }
        menu.findViewById<View>(R.id.ic_finish).performClick()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun presetVideosFromTheServerAreListedAndATapPlaysOne() {
        // Port 0 lets the system choose a free port, which is read back through port() to build
        // the base URL.
        val server = ContentServer.start(0, Paths.get(ContentServer.DEFAULT_DATA))
        HttpUtils.baseUrl = "http://127.0.0.1:${server.port()}"
        try {
            // The splash is only constructed, not set up, so only getServerVideo runs. Its result
            // lands in AdFlags.videos asynchronously and is polled for up to 10 s.
            Robolectric.buildActivity(SplashActivity::class.java).get().getServerVideo()
            val end = System.currentTimeMillis() + 10_000
            while (AdFlags.videos == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val menu = open(Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java))
            val presets = open(clickRow(menu, R.id.lat_short_video))
            val list = presets.findViewById<RecyclerView>(R.id.video_recycleView)
            // The served data gives three presets, and row 1 is the second of them, hence Preset
            // video 2 and preset-2.mp4.
            assertEquals(3, list.adapter!!.itemCount)
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertTrue(row.height > 0)
            row.performClick()
            val play = nextStarted()
            assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
            val video = play.getSerializableExtra("videoModel") as VideosModel
            assertEquals("Preset video 2", video.videoTitle)
            assertTrue(video.videosUri!!.endsWith("/media/preset-2.mp4"))
            val player = open(play) as VideoPlayActivity
            // The player opened for a preset shows its download button.
            assertEquals(View.VISIBLE, player.binding.downloadButton.visibility)
        } finally {
            // Runs even when an assertion fails, so the static video list and base URL are cleared
            // and the server is stopped before other tests run.
            AdFlags.videos = null
            HttpUtils.baseUrl = null
            server.stop()
        }
    }

    @Test
    fun tutorialShowsItsFourPages() {
        val menu = open(Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java))
        val tutorial = open(clickRow(menu, R.id.download_method_lat))
        val pager = tutorial.findViewById<ViewPager2>(R.id.method_view_pager)
        assertEquals(4, pager.adapter!!.itemCount)
        // Page 3 is the fourth and last page; ViewPager2 tags its fragment f3, and it should show
        // the step 4 text.
        pager.currentItem = 3
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, pager.currentItem)
        val page = (tutorial as DownloadMethodActivity).supportFragmentManager.findFragmentByTag("f3")!!
        assertEquals(tutorial.getString(R.string.download_method_step_4),
            page.requireView().findViewById<TextView>(R.id.method_text).text.toString())
    }

    @Test
    fun privacyAndTermsRowsShowTheirPageUnderTheirTitle() {
        val menu = open(Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java))
        // Each row is paired with the page its WebView should load under the app's base address;
        // the title string it should show is chosen by row.
        for ((row, page) in listOf(R.id.privacy_lat to "privacyPolicy.html", R.id.terms_lat to "termsOfService.html")) {
            val link = open(clickRow(menu, row))
            val title = if (row == R.id.privacy_lat) R.string.privacy_policy else R.string.terms
            assertEquals(link.getString(title), link.findViewById<TextView>(R.id.title_name).text.toString())
            // lastLoadedUrl is the last URL passed to loadUrl on the shadowed WebView, so nothing
            // is fetched.
            assertEquals("https://app.example/$page", shadowOf(link.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun versionRowShowsTheInstalledVersion() {
        val menu = open(Intent(RuntimeEnvironment.getApplication(), MenuActivity::class.java))
        val version = open(clickRow(menu, R.id.version_lat))
        // Only the prefix is checked, so the test does not depend on the build's version name.
        assertTrue(version.findViewById<TextView>(R.id.version_name).text.startsWith("Version "))
    }
}
