package app.media.receiver

import android.content.Intent

/** One pending local broadcast (LocalBroadcastManager's BroadcastRecord): the intent and its receivers. */
class EmptyStateBinding(@JvmField val payload: Intent?, @JvmField val receivers: ArrayList<ReceiverEntry>)
