/*
 * Takes scan requests from a shared blocking queue on its own thread, follows each URL's redirects
 * and records the responses that look like video. run blocks in take() while the queue is empty
 * and leaves the loop when an exception escapes, including the interrupt raised inside take().
 * scanVideo writes the final URL back into the request and stores a ScanedVideoModel in the shared
 * sorted map under that URL, so several links that redirect to one video end up as a single entry.
 */
package app.sniffer

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.galrafen.video.doownloader.model.ScanedVideoModel
import com.galrafen.video.doownloader.model.ScaningVideoModel
import network.HttpUtils
import java.util.SortedMap
import java.util.concurrent.LinkedBlockingQueue

class ScanWorker(private val scanTaskQueue: LinkedBlockingQueue<ScaningVideoModel>, private val foundVideoInfoMap: SortedMap<String?, ScanedVideoModel?>) : Thread() {
    /**
     * With a value of 1 the loop in run calls scanVideo once per request, and a false result is
     * dropped.
     */
    private val maxRetries = 1

    override fun run() {
        super.run()
        while (!currentThread().isInterrupted) {
            try {
                val scaningVideoModel = scanTaskQueue.take()
                Log.d("VideoSnifferTools", "start task uri is:" + scaningVideoModel.resultUri)
                var count = 0
                var pass = false
                // count starts at 0, so a request gets at most maxRetries calls; a true result
                // ends the loop early.
                while (!pass && count < this.maxRetries) {
                    pass = scanVideo(scaningVideoModel)
                    count++
                }
            } catch (e: Exception) {
                // scanVideo catches its own exceptions, so what arrives here comes from take() or
                // logging, and the thread ends instead of moving on to the next task.
                Log.d("VideoSnifferTools", currentThread().id.toString() + " is interrupted!")
                return
            }
        }
    }

    /**
     * Returns true when the URL was settled, either recorded as video or judged not to be video,
     * and false only when the request threw or the response had no Content-Type; only false makes
     * the loop in run try again.
     */
    fun scanVideo(scaningVideoModel: ScaningVideoModel): Boolean {
        var redirectUrl = scaningVideoModel.resultUri
        // The request's title field becomes the result's sourceTitle.
        val pageUrl = scaningVideoModel.resultTitle
        try {
            // result.url is the address reached after redirects, and it replaces the task URL both
            // locally and in the shared request object.
            val result = HttpUtils.requestWithRedirects(redirectUrl, HttpUtils.DEFAULT_HEADERS, 0)
            redirectUrl = result.url
            scaningVideoModel.resultUri = redirectUrl
            val headers: Map<String?, Any?>? = result.headers
            if (headers == null || !headers.containsKey("Content-Type")) {
                Log.d("VideoSnifferTools", "scan failed!")
                return false
            }
            // detectFormat receives the final URL and the Content-Type header value as a string;
            // null means no video format was recognised, which counts as done, not as a failure.
            val videoFormat = ActivityHandler.detectFormat(redirectUrl, headers["Content-Type"].toString())
            if (videoFormat == null) {
                Log.d("VideoSnifferTools", "videoFormat is null")
                return true
            }
            val scanedVideoModel = ScanedVideoModel()
            if ("m3u8" == videoFormat.name) {
                HlsPlaylist.duration(redirectUrl)
            }
            var size: Long = 0
            // Content-Length is read as a list of header values and only the first is parsed; a
            // missing, empty or non-numeric header leaves size at 0, while ["1048576"] gives
            // 1048576.
            if (headers.containsKey("Content-Length") && !(headers["Content-Length"] as MutableList<String>?)!!.isEmpty()) {
                try {
                    size = java.lang.Long.parseLong((headers["Content-Length"] as MutableList<String>)[0])
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    Log.d("VideoSnifferTools", "NumberFormatException", e)
                }
            }

            scanedVideoModel.size = size
            scanedVideoModel.url = redirectUrl
            scanedVideoModel.videoFormatModel = videoFormat
            // The name is the current millisecond clock plus the format name, so two videos of the
            // same format found in the same millisecond get the same name.
            scanedVideoModel.fileName = System.currentTimeMillis().toString() + "." + videoFormat.name
            scanedVideoModel.sourceTitle = pageUrl
            // detectResolution prepares a MediaPlayer on the URL, so this network read also runs
            // on the worker thread.
            scanedVideoModel.videoResolution = detectResolution(redirectUrl)
            // A later hit on the same final URL replaces the earlier entry.
            foundVideoInfoMap[redirectUrl] = scanedVideoModel
            Log.d("VideoSnifferTools", "sniff video success taskUrl=$redirectUrl")
            return true
        } catch (e: Exception) {
            Log.d("VideoSnifferTools", "sniff video fail taskUrl=$redirectUrl")
            return false
        }
    }

    companion object {
        /** Maps the video's frame size to a resolution label; unknown sizes and failures give "Hd". */
        @JvmStatic
        fun detectResolution(videoUrl: String): String {
            val uri = Uri.parse(videoUrl)
            val retriever = MediaPlayer()
            var resolution = "Hd"
            try {
                retriever.setDataSource(uri.toString())
                // prepare() blocks until the stream's metadata is read; any failure falls to the
                // catch and yields "Hd".
                retriever.prepare()
                val width: Int = retriever.getVideoWidth()
                val height: Int = retriever.getVideoHeight()
                // Only exact sizes match: 1920x1080 gives "Full Hd", while a portrait 1080x1920
                // matches nothing and keeps the default "Hd".
                if (width == 640 && height == 480) {
                    resolution = "VGA"
                } else if (width == 720 && height == 576 || width == 720 && height == 480) {
                    resolution = "Sd"
                } else if (width == 1280 && height == 720) {
                    resolution = "Hd"
                } else if (width == 1920 && height == 1080) {
                    resolution = "Full Hd"
                } else if (width == 3840 && height == 2160) {
                    resolution = "Ultra Hd"
                }
            } catch (e: Exception) {
                resolution = "Hd"
            } finally {
                // Runs on every path, so the player is released even after a failed prepare.
                retriever.release()
            }

            return resolution
        }
    }
}
