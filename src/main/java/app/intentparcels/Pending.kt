package app.intentparcels

import android.content.Intent
import android.content.IntentSender

/**
 * A request to start an IntentSender for a result (androidx IntentSenderRequest, whose constructor
 * is internal): the sender, the fill-in intent, flag values and flag mask.
 */
class Pending(
    @JvmField val intentSender: IntentSender,
    @JvmField val fillInIntent: Intent?,
    @JvmField val flagsValues: Int,
    @JvmField val flagsMask: Int,
)
