package scheduler

import java.util.logging.Logger
import task.WorkItem
import task.WorkQueue

/**
 * Runs work items of its queues on worker threads (OkHttp's TaskRunner); the loop object is the
 * lock. A worker (TaskRunner's else kind) takes items with [nextItem] and reports each run with
 * [afterRun]; an item that asks to run again after n ns is put back with that due time.
 */
class WorkerLoop(@JvmField val logger: Logger) {
    @JvmField var counter = 0
    @JvmField val queues = ArrayList<WorkQueue>()
    private val dueAt = HashMap<WorkItem, Long>()
    /** Takes the first item that is due, or null when none is. */
    fun nextItem(): WorkItem? {
        val now = System.nanoTime()
        for (queue in queues) {
            val it = queue.scheduled.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if ((dueAt[item] ?: now) <= now) {
                    it.remove()
                    dueAt.remove(item)
                    synchronized(running) { running[item] = queue }
                    return item
                }
            }
        }
        return null
    }

    companion object {
        /** The queue each running item was taken from. */
        private val running = HashMap<WorkItem, WorkQueue>()

        /** The queue an item was taken from, while it runs. */
        @JvmStatic
        fun queueOf(item: WorkItem): WorkQueue? = synchronized(running) { running[item] }

        @JvmStatic
        fun afterRun(loop: WorkerLoop, item: WorkItem, delayNanos: Long, completedNormally: Boolean) {
            val queue = synchronized(running) { running.remove(item) } ?: return
            if (delayNanos != -1L && completedNormally) {
                loop.dueAt[item] = System.nanoTime() + delayNanos
                queue.scheduled.add(item)
            }
        }
    }
}
