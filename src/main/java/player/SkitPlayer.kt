package player

/** The interstitial-closed callback under the names adapter.SkitPlayClickListener implements. */
interface SkitPlayer : callback.SkitPlayer {
    fun openPlayer()

    fun onCancel()

    override fun onPlayRequested() = openPlayer()

    override fun onCancelled() = onCancel()
}
