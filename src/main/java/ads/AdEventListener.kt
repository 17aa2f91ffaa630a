package ads

/**
 * The ad callback under the names connect.TaskAdapter implements: shown (resumeDelayed) and closed
 * (onReset) for native ads; load failed (runDeferred) and loaded (onIdle) for app-open ads and the
 * native-ad retry slot.
 */
interface AdEventListener : ad.AdShowListener, listener.AdLoadListener {
    fun resumeDelayed()

    fun onReset()

    fun runDeferred()

    fun onIdle()

    override fun onAdShown() = resumeDelayed()

    override fun onAdClosed() = onReset()

    override fun onLoadFailed() = runDeferred()

    override fun onLoadSucceeded() = onIdle()
}
