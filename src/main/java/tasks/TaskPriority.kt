package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The scope a launched task runs in: HIGH is the main-thread scope (row updates touch views). */
enum class TaskPriority(@JvmField val scope: CoroutineScope) {
    HIGH(MainScope())
}
