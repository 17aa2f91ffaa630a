package ads

/** The load callback under the names app.host.ScanLoader implements: onPrepare on failure, onCleanup on success. */
interface AdLoadListener : listener.AdLoadListener {
    fun onPrepare()

    fun onCleanup()

    override fun onLoadFailed() = onPrepare()

    override fun onLoadSucceeded() = onCleanup()
}
