package http

/** Drops the download the holder carries once the interstitial before it is done. */
interface Stoppable {
    fun removeDownload()
}
