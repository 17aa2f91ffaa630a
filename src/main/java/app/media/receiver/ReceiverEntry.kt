package app.media.receiver

import android.content.BroadcastReceiver

/** A registered local receiver (LocalBroadcastManager's ReceiverRecord); a paused one gets nothing. */
class ReceiverEntry(@JvmField val receiver: BroadcastReceiver?) {
    @JvmField
    var paused = false
}
