package httpclient

import java.net.URI

/** The server a connection goes to (OkHttp's Address); equal URLs are the same address. */
data class ServerAddress(val url: URI)
