package http

/** An HTTP response (OkHttp's Response): status code and body. */
class HttpResponse(@JvmField val code: Int, @JvmField val body: Body?) {
    /** A response body read once as text (ResponseBody.string()). */
    class Body(private val bytes: ByteArray) {
        fun read(): String = String(bytes, Charsets.UTF_8)
    }
}
