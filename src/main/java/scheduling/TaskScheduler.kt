package scheduling

import app.video.ActivityTaskLambda
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches a task in a scope on a dispatcher (kotlinx launch). */
object TaskScheduler {
    @JvmStatic
    fun launch(scope: CoroutineScope, dispatcher: CoroutineDispatcher, task: ActivityTaskLambda): Job =
        scope.launch(dispatcher) { task() }
}
