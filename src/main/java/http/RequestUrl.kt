package http

/** A request URL's host and port (OkHttp's HttpUrl parts a planner compares). */
data class RequestUrl(val host: String, val port: Int)
