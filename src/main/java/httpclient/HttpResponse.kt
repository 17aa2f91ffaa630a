package httpclient

/** The response an interceptor chain returns (OkHttp's Response); only its status is kept here. */
class HttpResponse(val code: Int)
