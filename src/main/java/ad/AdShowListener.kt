package ad

/** Told when a shown ad appears and goes away (BaseActivity.showNativeAd / showAppOpenAd). */
interface AdShowListener {
    fun onAdShown()

    fun onAdClosed()
}
