package ad

/** The load callback under the names app.core.ActivityHandler implements. */
interface AdLoadListener : listener.AdLoadListener {
    fun onAdLoadFailed()

    fun onAdComplete()

    override fun onLoadFailed() = onAdLoadFailed()

    override fun onLoadSucceeded() = onAdComplete()
}
