package listener

/** Told how an ad load ended. */
interface AdLoadListener {
    fun onLoadFailed()

    fun onLoadSucceeded() {}
}
