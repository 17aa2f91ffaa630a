package interceptors

import connect.Call
import exchange.CallExchange
import httpclient.HttpResponse
import httpclient.RequestInterceptor

/**
 * The interceptors of a call from [index] on (OkHttp's RealInterceptorChain). proceed hands the
 * request to the interceptor at [index] with a chain that starts after it.
 */
class InterceptorChain(
    val call: Call,
    private val interceptors: List<RequestInterceptor>,
    private val index: Int,
    val exchange: CallExchange?,
    val request: Any,
    val readTimeoutMillis: Int,
    val writeTimeoutMillis: Int,
) {
    fun copy(
        index: Int = this.index,
        exchange: CallExchange? = this.exchange,
        request: Any = this.request,
    ) = InterceptorChain(call, interceptors, index, exchange, request, readTimeoutMillis, writeTimeoutMillis)

    fun proceed(request: Any): HttpResponse {
        check(index < interceptors.size)
        return interceptors[index].intercept(copy(index = index + 1, request = request))
    }
}
