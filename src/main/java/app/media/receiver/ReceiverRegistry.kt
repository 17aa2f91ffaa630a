package app.media.receiver

import android.content.Context

/** In-process broadcast registry (LocalBroadcastManager): broadcasts wait in [pendingEntries] until the handler drains them. */
class ReceiverRegistry(@JvmField val context: Context) {
    @JvmField
    val lock: Any? = Any()

    @JvmField
    val pendingEntries: ArrayList<EmptyStateBinding>? = ArrayList()
}
