package connect

import java.net.Socket
import okio.BufferedSink
import okio.BufferedSource

/**
 * An open connection to a server (OkHttp's RealConnection): its socket, the buffered streams over
 * it, and the HTTP/2 connection when the server speaks it (null for HTTP/1).
 */
class ServerConnection(
    val socket: Socket,
    val source: BufferedSource,
    val sink: BufferedSink,
    val multiplexedConnection: Any? = null,
)
