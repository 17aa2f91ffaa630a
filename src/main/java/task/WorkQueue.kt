package task

/** Work items waiting to run (OkHttp's TaskQueue). */
class WorkQueue {
    val scheduled: MutableList<WorkItem> = ArrayList()

    /** Drops every item still waiting. */
    fun cancelAll() {
        scheduled.clear()
    }
}
