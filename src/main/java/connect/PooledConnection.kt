package connect

import httpclient.ServerAddress
import java.lang.ref.Reference
import java.net.Socket

/**
 * A connection kept in a ConnectionPool (OkHttp's RealConnection, pool side): the calls that hold
 * it, when it last became idle, and whether it may take new calls. The connection object is the
 * lock for these fields.
 */
class PooledConnection(val route: Route, val socket: Socket) {
    /** The route the connection was made for. */
    class Route(val address: ServerAddress)

    /** The calls using this connection; a cleared reference is a call that was leaked. */
    val calls: MutableList<Reference<*>> = ArrayList()
    var idleAtNanos = Long.MAX_VALUE
    var noNewUses = false
}
