package ad

/** Told of a shown native ad's impression and click. */
interface NativeAdListener {
    fun onAdImpression()

    fun onAdClicked()
}
