package callback;

/** The splash ad's callback: loaded, closed, or failed to load or show. */
public interface AdShowListener {
    void onAdLoaded();

    void onAdClosed();

    void onAdFailed();
}
