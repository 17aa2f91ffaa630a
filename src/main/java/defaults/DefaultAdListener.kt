package defaults

/** The listener AdLoadManager keeps for shown native ads' clicks. */
interface DefaultAdListener {
    fun onAdClicked()
}
