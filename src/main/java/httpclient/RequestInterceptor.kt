package httpclient

import interceptors.InterceptorChain

/** One step of a call's request handling (OkHttp's Interceptor). */
interface RequestInterceptor {
    fun intercept(chain: InterceptorChain): HttpResponse
}
