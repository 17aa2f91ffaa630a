package connect

import exchange.CallExchange

/**
 * One HTTP call (OkHttp's RealCall): the state that ConnectInterceptor checks and sets while it
 * opens the call's connection. The call object is also the lock for its in-progress flags.
 */
class Call(val client: Any?, val connectionFinder: ConnectionFinder?) {
    /** False once the call was released and takes no further exchange. */
    var acceptsExchanges = true
    var requestInProgress = false
    var responseInProgress = false

    /** The exchange opened by the connect interceptor, and the one the call currently runs. */
    var interceptorExchange: CallExchange? = null
    var exchange: CallExchange? = null

    @Volatile
    var canceled = false
}
