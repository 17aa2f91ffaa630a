/*
 * Follows a video from discovery to storage: the browser hands a URL to the scan screen, the
 * WebViewClient reports loaded resources, and found videos go to the resolution chooser, which
 * enqueues a download with the system DownloadManager. Robolectric's shadow DownloadManager stands
 * in for the system service, and progress sets its byte counts so the running, records and
 * favourites screens can show them. AdFlags.downloads is the shared list every screen reads; tests
 * fill it through enqueued and reset empties it. Activities open from the intents the previous
 * screen started, and a looper idle follows each open.
 */
package com.galrafen.video.doownloader.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.DownloadVideoModel
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.VideosModel
import com.sun.net.httpserver.HttpServer
import config.AdFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/** Browser sniffing, resolution choice, the running download, the records and the favourites. */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // A new empty list, so downloads added by one test never show up in the next.
        AdFlags.downloads = ArrayList()
    }

    /**
     * With the default 0 only tasks that are already due run; a positive value moves the clock so
     * delayed polls also fire.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** The row as the screen lays it out on the window. */
    private fun row(list: RecyclerView, index: Int): View {
        idle()
        // A non-zero height shows the row has really been laid out, so taps and text reads act on
        // visible views.
        return list.findViewHolderForAdapterPosition(index)!!.itemView.also { assertTrue(it.height > 0) }
    }

    /** Taps [row] on the downloads page of the tools home, reached from the launcher's home. */
    private fun fromDownloadsPage(row: Int): Intent {
        // Reaches the tools home through HomeFixtures, switches to its downloads tab, taps the
        // given row and returns the intent that tap started.
        val tools = HomeFixtures.openTools().get()
        tools.findViewById<View>(R.id.navigation_download).performClick()
        idle()
        tools.findViewById<View>(row).performClick()
        return shadowOf(app).nextStartedActivity
    }

    private fun downloadManager() = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /** The system download service's part: how far the download with [id] has got. */
    private fun progress(id: Long, bytes: Long, total: Long) {
        // Sets the byte counts on the shadow request that matches the id, which is what the
        // screens read back when they poll.
        val request = shadowOf(downloadManager()).getRequest(id)
        shadowOf(request).setBytesSoFar(bytes)
        shadowOf(request).setTotalSize(total)
    }

    @Test
    fun browserSniffsTheVideoAPageLoadsAndOffersItForDownload() {
        // A JDK HttpServer on a free port: .mp4 paths answer as video/mp4 with a Content-Length of
        // 3145728 (3 × 1,048,576 bytes), and everything else answers as text/html.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val video = exchange.requestURI.path.endsWith(".mp4")
            exchange.responseHeaders.add("Content-Type", if (video) "video/mp4" else "text/html")
            if (video) exchange.responseHeaders.add("Content-Length", "3145728")
            // A length of -1 sends headers only, with no body, which is all the size and type
            // checks need.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val browser = open<BrowserActivity>(Intent(app, BrowserActivity::class.java))
            browser.findViewById<EditText>(R.id.uri_text).setText("$base/page.html")
            // The search button starts VideoScanActivity, which loads the typed address into its
            // WebView.
            browser.findViewById<View>(R.id.ic_search).performClick()
            val scan = open<VideoScanActivity>(shadowOf(app).nextStartedActivity)
            val webView = scan.findViewById<WebView>(R.id.web_view)
            assertEquals("$base/page.html", shadowOf(webView).lastLoadedUrl)

            // The WebView host reports what the page loads.
            val client = shadowOf(webView).webViewClient
            val end = System.currentTimeMillis() + 10_000
            // The stylesheet is not a video and must not enter videoMap.
            client.onLoadResource(webView, "$base/style.css")
            client.onLoadResource(webView, "$base/clip.mp4")
            // The check finishes off the test thread, so the test polls videoMap with real sleeps
            // up to the shared 10 s deadline.
            while (scan.videoMap.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
            // A second video found later is the newest, though its address sorts first.
            client.onLoadResource(webView, "$base/a-later.mp4")
            while (scan.videoMap.size < 2 && System.currentTimeMillis() < end) Thread.sleep(50)
            // A short extra sleep plus an idle lets the posted UI updates run before the
            // assertions.
            Thread.sleep(200)
            idle()
            // Key order is newest first: a-later.mp4 comes before clip.mp4.
            assertEquals(listOf("$base/a-later.mp4", "$base/clip.mp4"), scan.videoMap.keys.toList())
            // The download button is selected once at least one video has been found.
            assertTrue(scan.findViewById<View>(R.id.start_download_video_lat).isSelected)

            scan.findViewById<View>(R.id.start_download_video_lat).performClick()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(VideosResolutionActivity::class.java.name, next.component!!.className)
            val found = next.getSerializableExtra("video_model") as ScanedVideoModel
            assertEquals("$base/a-later.mp4", found.url)
            // The size comes from the Content-Length header and the format from the .mp4 content.
            assertEquals(3145728L, found.size)
            assertEquals("mp4", found.videoFormatModel!!.name)
            assertTrue(found.fileName!!.endsWith(".mp4"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun chosenResolutionDownloadsThroughTheSystemAndShowsItsProgressInMiB() {
        // The port-9 address is never fetched, since the shadow DownloadManager only records the
        // request.
        val video = ScanedVideoModel().apply { url = "http://127.0.0.1:9/clip.mp4"; fileName = "1.mp4"; videoResolution = "Hd" }
        val choose = open<VideosResolutionActivity>(
            Intent(app, VideosResolutionActivity::class.java).putExtra("video_model", video))
        val list = choose.findViewById<RecyclerView>(R.id.recycle_view)
        // A tap on the row's words picks it.
        HomeFixtures.tapAt(row(list, 1).findViewById(R.id.resolution_name))
        // Exactly one row is selected at a time: row 1 is on and row 2 is off.
        assertTrue(row(list, 1).findViewById<View>(R.id.resolution_lat).isSelected)
        assertFalse(row(list, 2).findViewById<View>(R.id.resolution_lat).isSelected)

        assertTrue(HomeFixtures.inWindow(choose.findViewById(R.id.start_download_video_lat)))
        choose.findViewById<View>(R.id.start_download_video_lat).performClick()
        val download = AdFlags.downloads.single()
        // The picked row's label "Full Hd" replaces the scanned "Hd".
        assertEquals("Full Hd", download.scanedVideoModel!!.videoResolution)
        assertEquals(video.url, shadowOf(shadowOf(downloadManager()).getRequest(download.downloadId)).uri.toString())

        val running = open<VideoDownloadActivity>(shadowOf(app).nextStartedActivity)
        // Halfway: 1,572,864 of 3,145,728 bytes.
        progress(download.downloadId, 1_572_864, 3_145_728)
        // Half a second of looper time lets the progress poll run.
        idle(500)
        val item = row(running.findViewById(R.id.recycle_view), 0)
        // 1,572,864 / 1,048,576 = 1.5 and 3,145,728 / 1,048,576 = 3.0, shown with two decimals and
        // a 50 percent bar.
        assertEquals(1.5, download.downloaded, 1e-9)
        assertEquals(3.0, download.total, 1e-9)
        assertEquals("1.50MB/3.00MB", item.findViewById<TextView>(R.id.download_sie).text.toString())
        assertEquals(50, item.findViewById<ProgressBar>(R.id.download_progress).progress)
    }

    @Test
    fun pausedDownloadKeepsItsLastProgressAndDeletesOnConfirm() {
        val download = enqueued()
        // Set to paused before the screen opens, so the reported 1 of 2 MiB must not change
        // downloaded.
        download.isPause = true
        val running = open<VideoDownloadActivity>(Intent(app, VideoDownloadActivity::class.java))
        progress(download.downloadId, 1_048_576, 2_097_152)
        idle(500)
        assertEquals(0.0, download.downloaded, 0.0)

        val list = running.findViewById<RecyclerView>(R.id.recycle_view)
        row(list, 0).findViewById<View>(R.id.ic_delete).performClick()
        // The delete icon opens deleteDialog; its OK button is found by its text and tapped.
        assertTrue(HomeFixtures.clickText(running.deleteDialog!!.window!!.decorView, running.getString(R.string.dialog_ok)))
        idle()
        assertTrue(AdFlags.downloads.isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
        // Confirming removes the entry from AdFlags.downloads, the adapter and the download
        // service.
        assertEquals(null, shadowOf(downloadManager()).getRequest(download.downloadId))
    }

    @Test
    fun aPausedRowReusedForAnotherDownloadShowsThatDownload() {
        enqueued()
        enqueued().scanedVideoModel!!.fileName = "b.mp4"
        val running = open<VideoDownloadActivity>(Intent(app, VideoDownloadActivity::class.java))
        val list = running.findViewById<RecyclerView>(R.id.recycle_view)
        // Pauses row 0, then binds that same holder to position 1, as happens when a row is
        // recycled on scroll.
        row(list, 0).findViewById<View>(R.id.ic_start_pause).performClick()
        val holder = list.findViewHolderForAdapterPosition(0)!!
        list.adapter!!.onBindViewHolder(holder, 1) // the paused row scrolled away and back as b.mp4
        assertEquals("b.mp4", holder.itemView.findViewById<TextView>(R.id.video_name).text.toString())
    }

    private fun enqueued(): DownloadVideoModel {
        // Each call adds a new entry in call order, with an id taken from the shadow
        // DownloadManager; the port-9 address is never fetched.
        val video = ScanedVideoModel().apply { url = "http://127.0.0.1:9/a.mp4"; fileName = "a.mp4" }
        val download = DownloadVideoModel()
        download.scanedVideoModel = video
        download.downloadId = downloadManager().enqueue(DownloadManager.Request(android.net.Uri.parse(video.url)))
        AdFlags.downloads.add(download)
        return download
    }

    @Test
    fun recordsFollowTheDownloadAndDeleteOnConfirm() {
        val download = enqueued()
        val records = open<DownloadRecordActivity>(fromDownloadsPage(R.id.download_record_lat))
        val list = records.findViewById<RecyclerView>(R.id.recycle_view)
        // The row is laid out once before the progress is set.
        row(list, 0)
        // 2 MiB of 2 MiB is complete, so the size text reads "2.00MB/2.00MB" and the progress bar
        // is hidden.
        progress(download.downloadId, 2_097_152, 2_097_152)
        idle(500)
        assertEquals("2.00MB/2.00MB", row(list, 0).findViewById<TextView>(R.id.download_sie).text.toString())
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.download_progress).visibility)
        // A tap on the record's name plays it once the (absent) interstitial is over.
        HomeFixtures.tapAt(row(list, 0).findViewById(R.id.video_name))
        assertEquals(VideoPlayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Deleting a record uses the same confirm dialog as the running screen.
        row(list, 0).findViewById<View>(R.id.ic_delete).performClick()
        assertTrue(HomeFixtures.clickText(records.deleteDialog!!.window!!.decorView, records.getString(R.string.dialog_ok)))
        idle()
        assertTrue(AdFlags.downloads.isEmpty())
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun favouriteMarkedOnAFinishedDownloadIsListedInFavourites() {
        val download = enqueued()
        val running = open<VideoDownloadActivity>(Intent(app, VideoDownloadActivity::class.java))
        // A finished 1 MiB of 1 MiB download, which the favourite mark is tested on.
        progress(download.downloadId, 1_048_576, 1_048_576)
        idle(500)
        row(running.findViewById(R.id.recycle_view), 0).findViewById<View>(R.id.ic_favorites).performClick()
        assertTrue(download.isFavorites)

        // A second download that is not marked, so the favourites list should hold only the first.
        enqueued()
        val favourites = open<VideosFavoritesActivity>(fromDownloadsPage(R.id.favorites_lat))
        val list = favourites.findViewById<RecyclerView>(R.id.recycle_view)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("a.mp4", row(list, 0).findViewById<TextView>(R.id.video_name).text.toString())
        // A tap plays the downloaded video once the (absent) interstitial is over.
        row(list, 0).performClick()
        idle()
        val play = shadowOf(app).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
        // The play intent's videoTitle is the download's file name.
        assertEquals("a.mp4", (play.getSerializableExtra("videoModel") as VideosModel).videoTitle)
    }
}
