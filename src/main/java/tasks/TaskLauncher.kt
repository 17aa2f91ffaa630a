package tasks

import dispatch.TaskContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches a block as a coroutine (kotlinx launch with default arguments; [mask] marks them). */
object TaskLauncher {
    @JvmStatic
    fun launch(priority: TaskPriority, context: TaskContext, block: Runnable, mask: Int): Job =
        priority.scope.launch(start = context.start) { block.run() }
}
