package app.record

import adapter.DownloadMonitor
import callback.ActivityHandler
import com.galrafen.video.doownloader.model.DownloadVideoModel
import config.AdFlags

/** The delete-dialog action of a download record: confirming removes it from the records list. */
class RecordDeleteEvent(private val record: DownloadVideoModel?, private val monitor: DownloadMonitor) : ActivityHandler {
    override fun onConfirmed() {
        AdFlags.downloads.remove(record)
        monitor.downloadList?.remove(record)
        monitor.notifyDataSetChanged()
    }
}
