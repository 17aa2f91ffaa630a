package app.task

/** The sessions of a DRM session manager; MediaDrm events are routed to the one with the event's session id. */
class TaskList {
    @JvmField
    val tasks = ArrayList<DownloadTask>()
}
