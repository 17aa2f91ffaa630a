package stub

import listener.AdLoadListener

/** A load listener for interstitial preloads nobody waits on. */
class NoopInterstitialListener : AdLoadListener {
    override fun onLoadFailed() {}
}
