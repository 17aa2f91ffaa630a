package ads

/** The show callback under the names app.dispatch.MultiHolder implements. */
interface AdShowListener : ad.AdShowListener {
    fun onEvent()

    fun onStop()

    override fun onAdShown() = onEvent()

    override fun onAdClosed() = onStop()
}
