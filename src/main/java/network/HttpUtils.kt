package network

import android.os.Handler
import android.os.Looper
import appcontext.AppContextProvider
import callback.StringResponseListener
import com.format.dark.video.R
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's HTTP client. Requests to the content server go to [baseUrl] (a setting: the string
 * resource server_base_url unless set in code); replies come back on the main thread as text.
 */
object HttpUtils {
    @JvmField
    val DEFAULT_HEADERS: Map<String, String> = mapOf(
        "User-Agent" to "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36",
        "Accept" to "*/*",
    )

    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The content server's base URL; null means the server_base_url resource. */
    @JvmStatic
    var baseUrl: String? = null

    @JvmStatic
    fun serverUrl(path: String): String {
        val base = baseUrl ?: AppContextProvider.getContext().getString(R.string.server_base_url)
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }

    /** GET from the content server. */
    @JvmStatic
    fun get(path: String, listener: StringResponseListener) {
        request("GET", serverUrl(path), null, listener)
    }

    /** POST a JSON body to the content server. */
    @JvmStatic
    fun post(path: String, json: String, listener: StringResponseListener) {
        request("POST", serverUrl(path), json, listener)
    }

    private fun request(method: String, url: String, body: String?, listener: StringResponseListener) {
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.connectTimeout = 10_000
                connection.readTimeout = 15_000
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                }
                val code = connection.responseCode
                val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                val text = stream?.use { readAll(it) } ?: ""
                connection.disconnect()
                if (code in 200..299) {
                    mainHandler.post { listener.onResponse(text) }
                } else {
                    mainHandler.post { listener.onFailed("HTTP $code") }
                }
            } catch (e: Exception) {
                mainHandler.post { listener.onFailed(e.toString()) }
            }
        }
    }

    private fun readAll(input: java.io.InputStream): String {
        val out = ByteArrayOutputStream()
        input.copyTo(out)
        return out.toString("UTF-8")
    }

    /** Where a URL ends up after redirects, and the headers of that last reply. */
    class RedirectResult(@JvmField val url: String, @JvmField val headers: Map<String?, Any?>?)

    /**
     * Follows redirects by hand (also across http/https) up to 5 hops from [depth], with a HEAD
     * request each time; runs on the caller's thread.
     */
    @JvmStatic
    fun requestWithRedirects(url: String?, headers: Map<String, String>, depth: Int): RedirectResult {
        if (url == null || depth > 5) return RedirectResult(url ?: "", null)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.instanceFollowRedirects = false
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 10_000
            connection.readTimeout = 15_000
            for ((name, value) in headers) connection.setRequestProperty(name, value)
            val code = connection.responseCode
            val location = connection.getHeaderField("Location")
            if (code in 300..399 && location != null) {
                return requestWithRedirects(URL(URL(url), location).toString(), headers, depth + 1)
            }
            // Header names are case-insensitive (a server may send "Content-type"); each value is
            // the list of that header's values, as ScanWorker reads Content-Length.
            @Suppress("UNCHECKED_CAST")
            val replyHeaders = java.util.TreeMap<String?, Any?>(String.CASE_INSENSITIVE_ORDER as Comparator<in String?>)
            for ((name, values) in connection.headerFields) {
                if (name != null) replyHeaders[name] = values
            }
            return RedirectResult(url, replyHeaders)
        } finally {
            connection.disconnect()
        }
    }
}
