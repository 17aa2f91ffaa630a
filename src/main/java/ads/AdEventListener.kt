package ads

/**
 * The ad callback under the names connect.TaskAdapter implements: shown (resumeDelayed) and closed
 * (onReset) for native ads; load failed (runDeferred) and loaded (onIdle) for app-open ads.
 */
interface AdEventListener {
    fun resumeDelayed()

    fun onReset()

    fun runDeferred()

    fun onIdle()
}
