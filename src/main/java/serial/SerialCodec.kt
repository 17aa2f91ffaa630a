package serial

import connect.ServerConnection
import interceptors.Codec
import okio.BufferedSink
import okio.BufferedSource

/** Codec for an HTTP/1 connection over its socket streams (OkHttp's Http1ExchangeCodec). */
class SerialCodec(
    val client: Any?,
    val connection: ServerConnection,
    val source: BufferedSource,
    val sink: BufferedSink,
) : Codec
