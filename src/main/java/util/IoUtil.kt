package util

import java.net.Socket

object IoUtil {
    /** Closes the socket, ignoring any failure (the socket is being discarded anyway). */
    fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (e: Exception) {
        }
    }
}
