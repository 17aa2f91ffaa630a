package threads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The shared background dispatcher for blocking work. */
object ThreadPool {
    @JvmField
    val shared: CoroutineDispatcher = Dispatchers.IO
}
