/*
 * The sniffer task of VideoScanActivity: the shared request queue, the result map and the worker
 * threads started over them.
 */
package scantask

import android.util.Log
import com.galrafen.video.doownloader.model.ScaningVideoModel
import videomap.SynchronizedVideoMap
import java.util.concurrent.LinkedBlockingQueue

class TaskState(val queue: LinkedBlockingQueue<ScaningVideoModel>, val videoMap: SynchronizedVideoMap) {
    var workers: MutableList<Any?> = ArrayList()

    /** Drops requests left from an earlier page so the new workers start from an empty queue. */
    fun prepare() {
        queue.clear()
        Log.d("VideoSnifferTools", "prepare sniffer task")
    }
}
