package http

/** The address a planner connects to (OkHttp's Address): its URL. */
class RequestQueue(val url: RequestUrl)
