package ads

/** The show callback under the names app.host.ScanLoader implements. */
interface AdStateListener : ad.AdShowListener {
    fun onActivityResumed()

    fun onStateChanged()

    override fun onAdShown() = onActivityResumed()

    override fun onAdClosed() = onStateChanged()
}
