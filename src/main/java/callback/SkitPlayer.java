package callback;

/** Run by BaseActivity.showInterstitialAd once the interstitial is over (or none was shown). */
public interface SkitPlayer {
    void onPlayRequested();

    void onCancelled();
}
