/*
 * Covers ActivityHandler.detectFormat mapping a URL and content type to a format or null,
 * ScanWebViewClient sending video links to a queue and loading other pages in the WebView, and
 * ScanWorker probing a local HTTP server, following a redirect and storing only video responses in
 * a sorted map. The link helper wraps any URL in a main-frame GET request with a gesture.
 */
package app.sniffer

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.ScaningVideoModel
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue

/** The rules the browser sniffer rests on: what counts as a video, which links are queued, what a scan stores. */
@RunWith(RobolectricTestRunner::class)
class SnifferRulesTest {
    @Test
    fun formatComesFromTheContentTypeElseFromTheUrlSuffix() {
        // The content type decides first: an HLS playlist type gives m3u8 without any suffix, and
        // video/webm wins over a .mp4 suffix.
        assertEquals("m3u8", ActivityHandler.detectFormat("http://h/live", "application/vnd.apple.mpegurl")!!.name)
        assertEquals("webm", ActivityHandler.detectFormat("http://h/a.mp4", "video/webm")!!.name)
        // Under a generic octet-stream type the URL suffix decides, matched without regard to case
        // and ignoring the query string.
        assertEquals("mkv", ActivityHandler.detectFormat("http://h/a.MKV?x=1", "application/octet-stream")!!.name)
        // An unrecognised video/ subtype still counts as video and falls back to mp4.
        assertEquals("mp4", ActivityHandler.detectFormat("http://h/stream", "video/unknown")!!.name)
        // No format comes back for an unknown suffix under octet-stream, nor for a .mp4 URL served
        // as text/html.
        assertNull(ActivityHandler.detectFormat("http://h/a.bin", "application/octet-stream"))
        assertNull(ActivityHandler.detectFormat("http://h/a.mp4", "text/html"))
    }

    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun videoLinksAreQueuedOtherLinksOpenInThePage() {
        val queue = LinkedBlockingQueue<ScaningVideoModel>()
        val client = ScanWebViewClient(queue)
        val webView = WebView(RuntimeEnvironment.getApplication())
        // A .mp4 link, query included, is consumed: it is queued with its full URL and not loaded
        // into the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, link("http://h/films/clip.mp4?t=1")))
        assertEquals("http://h/films/clip.mp4?t=1", queue.single().resultUri)
        assertNull(shadowOf(webView).lastLoadedUrl)
        // An ordinary page link is consumed too, but by loading it into the WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, link("http://h/next.html")))
        assertEquals("http://h/next.html", shadowOf(webView).lastLoadedUrl)
        // A non-http scheme is consumed without being queued; the queue still holds only the one
        // video.
        assertTrue(client.shouldOverrideUrlLoading(webView, link("intent://open")))
        assertEquals(1, queue.size)
    }

    @Test
    fun scanFollowsRedirectsAndStoresOnlyVideos() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // /go answers 302 to the webm path, the webm path answers video/webm with a 1048576-byte
        // length, anything else is HTML, and -1 sends no body.
        server.createContext("/") { exchange ->
            when (exchange.requestURI.path) {
                "/go" -> exchange.responseHeaders.add("Location", "/media/film.webm")
                "/media/film.webm" -> {
                    exchange.responseHeaders.add("Content-Type", "video/webm")
                    exchange.responseHeaders.add("Content-Length", "1048576")
                }
                else -> exchange.responseHeaders.add("Content-Type", "text/html")
            }
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/go") 302 else 200, -1)
            exchange.close()
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val found = TreeMap<String?, ScanedVideoModel?>()
            val worker = ScanWorker(LinkedBlockingQueue(), found)
            val request = ScaningVideoModel().apply { resultUri = "$base/go" }
            // Scanning /go follows the redirect, rewrites the request's resultUri to the final
            // URL, and stores the video under that URL with its size and format taken from the
            // response headers.
            assertTrue(worker.scanVideo(request))
            assertEquals("$base/media/film.webm", request.resultUri)
            val video = found["$base/media/film.webm"]!!
            assertEquals(1048576L, video.size)
            assertEquals("webm", video.videoFormatModel!!.name)

            // An HTML page still scans successfully but adds nothing to the map.
            assertTrue(worker.scanVideo(ScaningVideoModel().apply { resultUri = "$base/page.html" }))
            assertEquals(1, found.size)
            server.stop(0)
            // With the server stopped the connection fails and scanVideo returns false; the
            // finally block stops the server if an assertion failed earlier.
            assertFalse(worker.scanVideo(ScaningVideoModel().apply { resultUri = "$base/go" }))
        } finally {
            server.stop(0)
        }
    }
}
