/*
 * Opens MainActivity through HomeFixtures.openTools, taps a bottom-navigation item, and works the
 * fragment that lands in R.id.nav_fragment. Each tap is checked by the activity start it records.
 * The state these screens read is set by the tests and put back in reset after each one: AdFlags
 * downloads, config, server ads and lock, the loaded native ad, and state.AppState.slot. idle()
 * advances looper time wherever the code posts work, and the last test uses a long advance to
 * reach a timed native-ad refresh.
 */
package com.galrafen.video.doownloader.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ads.LoadedAdHolder
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity
import com.galrafen.video.doownloader.activity.DownloadMethodActivity
import com.galrafen.video.doownloader.activity.DownloadRecordActivity
import com.galrafen.video.doownloader.activity.HomeFixtures
import com.galrafen.video.doownloader.activity.InternalVideosActivity
import com.galrafen.video.doownloader.activity.LocalVideosActivity
import com.galrafen.video.doownloader.activity.MainActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.activity.VideoScanActivity
import com.galrafen.video.doownloader.activity.VideosFavoritesActivity
import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.VideosModel
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** The bottom-navigation pages of MainActivity, each driven by the clicks a user makes. */
@RunWith(RobolectricTestRunner::class)
class NavPagesTest {

    /**
     * Kept so tests can pause and resume the activity or reach its dialogs after open() returns.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Advances the main looper's clock by the given time, 500 ms by default, running whatever was
     * posted within that span.
     */
    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Opens the tools home from the launcher's home and taps the bottom-navigation [item]. */
    private fun <T : Fragment> open(item: Int): T {
        controller = HomeFixtures.openTools()
        controller.get().findViewById<View>(item).performClick()
        idle()
        // The cast is not checked here; a wrong type for the tab only fails where the fragment is
        // used.
        @Suppress("UNCHECKED_CAST")
        return controller.get().supportFragmentManager.findFragmentById(R.id.nav_fragment) as T
    }

    /**
     * Takes one recorded start from the application; each call consumes that entry.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * A download whose url is built from its name, so the played uri can be traced back to it.
     * starred marks it as a favourite.
     */
    private fun download(name: String, starred: Boolean) = DownloadVideoModel().apply {
        scanedVideoModel = ScanedVideoModel().apply { fileName = name; url = "http://127.0.0.1:9/$name" }
        isFavorites = starred
    }

    @After
    fun reset() {
        AdFlags.downloads = ArrayList()
        AdFlags.globalConfig = null
        AdFlags.serverAds = null
        AdFlags.adLocked = false
        LoadedAdHolder.nativeAdModel.nativeAd = null
        state.AppState.slot = null
    }

    @Test
    fun downloadTabOpensInternalVideosAndTheBrowser() {
        val page = open<DownloadFragment>(R.id.navigation_download).childFragmentManager.findFragmentById(R.id.home_tiles) as HomeFragment
        page.requireView().findViewById<View>(R.id.internal_videos_lat).performClick()
        assertEquals(InternalVideosActivity::class.java.name, nextStarted().component!!.className)
        page.requireView().findViewById<View>(R.id.browser_lat).performClick()
        val browser = nextStarted()
        assertEquals(VideoScanActivity::class.java.name, browser.component!!.className)
        // The browser tile starts the scan screen with an empty address.
        assertEquals("", browser.getStringExtra("browser_uri"))
    }

    @Test
    fun browserTabOpensTheTypedAddress() {
        val page = open<BrowserFragment>(R.id.navigation_browser)
        // The typed address has spaces around it, and the started intent carries it trimmed.
        page.requireView().findViewById<EditText>(R.id.browser_input).setText(" example.org/video ")
        page.requireView().findViewById<View>(R.id.browser_go).performClick()
        val intent = nextStarted()
        assertEquals(VideoScanActivity::class.java.name, intent.component!!.className)
        assertEquals("example.org/video", intent.getStringExtra("browser_uri"))
    }

    @Test
    fun favouritesTabListsFavouritesAndGoesToLocalVideos() {
        // The favourites are the downloads the user starred.
        AdFlags.downloads = arrayListOf(download("liked.mp4", true), download("other.mp4", false))
        val page = open<VideoFragment>(R.id.navigation_favorites)
        // Only the starred download becomes a row, with its file name as the title.
        assertEquals(listOf("liked.mp4"), page.adapter!!.items!!.map { (it as VideosModel).videoTitle })
        // A tap plays the starred download (no interstitial is loaded).
        page.binding.favRecycleView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val play = nextStarted()
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
        // The played uri is the download's url, so the row is built from its scanned model.
        assertEquals("http://127.0.0.1:9/liked.mp4", (play.getSerializableExtra("videoModel") as VideosModel).videosUri)
        // No interstitial is loaded, so the follow-up opens the local videos at once.
        page.binding.goLocalVideoLat.performClick()
        assertEquals(LocalVideosActivity::class.java.name, nextStarted().component!!.className)
        // Un-starring it on OK takes its row away at once.
        page.binding.favRecycleView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ic_delete).performClick()
        // The confirmation is a dialog held by the activity, answered by clicking the view whose
        // text is the OK string.
        HomeFixtures.clickText(controller.get().deleteDialog!!.window!!.decorView, controller.get().getString(R.string.dialog_ok))
        assertEquals(0, page.binding.favRecycleView.adapter!!.itemCount)
    }

    @Test
    fun emptyFavouritesLeadToTheDownloadGuide() {
        val page = open<VideoFragment>(R.id.navigation_favorites)
        // With no starred downloads the empty state is shown, and its action opens the download
        // guide.
        assertEquals(View.VISIBLE, page.binding.emptyState.root.visibility)
        page.binding.emptyState.actionLayout.performClick()
        assertEquals(DownloadMethodActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun watermarkTabPicksADemoVideoForTheWatermarkScreen() {
        // The 16 bytes are not a real video; only the file's name and path are checked, and the
        // file gives the grid one item.
        val demo = File(RuntimeEnvironment.getApplication().filesDir, "demo_video/demo.mp4")
        demo.parentFile!!.mkdirs()
        demo.writeBytes(ByteArray(16))
        val page = open<WaterMarkerFragment>(R.id.navigation_water_marker)
        val grid = page.binding.demoVideoRecycleView
        // The grid is measured and laid out by hand so that findViewHolderForAdapterPosition can
        // return a bound row.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ic_demo).performClick()
        assertEquals("demo.mp4", page.selectedVideo!!.videoTitle)
        page.binding.addWaterMarker.performClick()
        val intent = nextStarted()
        assertEquals(AddWaterMarkerActivity::class.java.name, intent.component!!.className)
        // The chosen demo reaches the watermark screen as a VideosModel whose videosUri is the
        // file's absolute path.
        assertEquals(demo.absolutePath, (intent.getSerializableExtra("select_video_model") as VideosModel).videosUri)
    }

    @Test
    fun downloadPageOpensRecordsFavouritesAndGuide() {
        val page = open<DownloadFragment>(R.id.navigation_download)
        page.requireView().findViewById<View>(R.id.download_record_lat).performClick()
        assertEquals(DownloadRecordActivity::class.java.name, nextStarted().component!!.className)
        page.requireView().findViewById<View>(R.id.favorites_lat).performClick()
        assertEquals(VideosFavoritesActivity::class.java.name, nextStarted().component!!.className)
        page.requireView().findViewById<View>(R.id.download_method_lat).performClick()
        assertEquals(DownloadMethodActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun shownNativeAdWaitsForTheRefreshMessage() {
        HomeFixtures.allowNativeAd(1899080230020845568L)
        // While a full-screen ad covers the screens, neither the skit home nor this page takes the ad.
        AdFlags.adLocked = true
        HomeFixtures.loadNative("first")
        val page = open<VideoFragment>(R.id.navigation_favorites)
        // While adLocked is set, the page leaves its ad frame empty even though a native ad is
        // loaded.
        assertEquals(0, page.binding.adFrameLat.childCount)
        AdFlags.adLocked = false
        // Once the lock is lifted, loadAd moves the loaded ad into the frame and empties the
        // holder.
        page.loadAd()
        assertEquals(1, page.binding.adFrameLat.childCount)
        assertEquals(null, LoadedAdHolder.nativeAdModel.nativeAd)

        // The shown ad stays until message 21 (30 s of aefcltw) asks for the next one.
        HomeFixtures.loadNative("second")
        // A pause and resume does not take the second ad; it stays in the holder.
        controller.pause().resume()
        assertTrue(LoadedAdHolder.nativeAdModel.nativeAd != null)
        // Advancing 31 s passes the 30 s timer. The second ad is then taken from the holder, while
        // the frame still holds a single child.
        idle(31_000)
        assertEquals(null, LoadedAdHolder.nativeAdModel.nativeAd)
        assertEquals(1, page.binding.adFrameLat.childCount)
    }
}
