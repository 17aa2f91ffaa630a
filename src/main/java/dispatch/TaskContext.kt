package dispatch

import kotlinx.coroutines.CoroutineStart

/** How a launched task starts (kotlinx CoroutineStart). */
enum class TaskContext(@JvmField val start: CoroutineStart) {
    DEFAULT(CoroutineStart.DEFAULT)
}
