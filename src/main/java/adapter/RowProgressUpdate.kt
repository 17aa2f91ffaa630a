package adapter

import kotlin.coroutines.Continuation

/**
 * The progress-update step launched by the download poller: redraws the row at [index] of the
 * monitor's list ([code] 2 from kind 1, 3 from kind 2; both redraw the row).
 */
class RowProgressUpdate(
    private val monitor: DownloadMonitor,
    private val index: Int,
    private val continuation: Continuation<*>?,
    private val code: Int,
) : Runnable {
    override fun run() {
        monitor.notifyItemChanged(index)
    }
}
