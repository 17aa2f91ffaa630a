/*
 * Passes URLs seen by a WebView into the queue that ScanWorker threads read. Every resource a page
 * loads is queued, and clicked http(s) links whose extension contains a known video suffix are
 * queued instead of opened. Other http(s) links load in the same WebView.
 */
package app.sniffer

import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galrafen.video.doownloader.model.ScaningVideoModel
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

class ScanWebViewClient(scanQueue: LinkedBlockingQueue<ScaningVideoModel>) : WebViewClient() {
    private val scanQueue: LinkedBlockingQueue<ScaningVideoModel>

    init {
        this.scanQueue = scanQueue
    }

    override fun onLoadResource(webview: WebView?, resultUri: String?) {
        super.onLoadResource(webview, resultUri)
        // The reference is resolved at once while the field still holds the queue.
        val queue = WeakReference(scanQueue).get() as LinkedBlockingQueue<ScaningVideoModel>
        // Called for every resource a page loads, including images and scripts; non-video URLs are
        // filtered out later, when a worker finds no video format.
        val scaningVideoModel = ScaningVideoModel()
        scaningVideoModel.resultUri = resultUri
        queue.add(scaningVideoModel)
    }

    override fun shouldOverrideUrlLoading(webview: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes the string "null", which fails the http check below.
        val taskUrls = request?.url.toString()
        return if (taskUrls.startsWith("http") || taskUrls.startsWith("https")) {
            // The extension comes from the URL path, so ".../clip.mp4?x=1" gives "mp4".
            val mimeTypeMap = MimeTypeMap.getFileExtensionFromUrl(taskUrls)!!
            // Links to video files are queued for scanning instead of being opened.
            for (suffix in ActivityHandler.videoExtensions) {
                // contains rather than equality, so an extension "mp4v" also matches the suffix
                // "mp4".
                if (!TextUtils.isEmpty(mimeTypeMap) && mimeTypeMap.contains(suffix)) {
                    val scaningVideoModel = ScaningVideoModel()
                    scaningVideoModel.resultUri = taskUrls
                    scanQueue.add(scaningVideoModel)
                    return true
                }
            }
            Log.d("BrowserWebViewClient", "shouldOverrideUrlLoading url=$taskUrls")
            webview?.loadUrl(taskUrls)
            return true
        } else {
            // Returning true marks the load as handled, so non-http schemes open nothing.
            true
        }
    }
}
