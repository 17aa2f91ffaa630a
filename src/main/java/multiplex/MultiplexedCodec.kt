package multiplex

import connect.ServerConnection
import interceptors.Codec
import interceptors.InterceptorChain

/** Codec for an HTTP/2 connection, one stream per exchange (OkHttp's Http2ExchangeCodec). */
class MultiplexedCodec(
    val client: Any?,
    val connection: ServerConnection,
    val chain: InterceptorChain,
    val multiplexedConnection: Any,
) : Codec
