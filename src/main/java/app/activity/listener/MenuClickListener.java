/*
 * Handles a click on a MenuActivity view according to the actionId fixed at construction. Ids 1 to
 * 4 open a screen, request an interstitial ad and log an analytics event. Ids 5 and 6 open
 * VideoLinkActivity with a title and page address for the privacy policy or the terms. Id 8 opens
 * the bottom-navigation home (MainActivity) behind an ad. Id 0 goes back, and any other id opens
 * AppVersionActivity and requests an ad without logging.
 */
package app.activity.listener;

import android.content.Intent;
import android.view.View;

import com.format.dark.video.R;
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity;
import com.galrafen.video.doownloader.activity.AppVersionActivity;
import com.galrafen.video.doownloader.activity.BrowserActivity;
import com.galrafen.video.doownloader.activity.DownloadMethodActivity;
import com.galrafen.video.doownloader.activity.InternalVideosActivity;
import com.galrafen.video.doownloader.activity.MainActivity;
import com.galrafen.video.doownloader.activity.MenuActivity;
import com.galrafen.video.doownloader.activity.VideoLinkActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final int actionId;
    public final MenuActivity activity;

    public MenuClickListener(MenuActivity menuActivity, int actionId) {
        this.actionId = actionId;
        this.activity = menuActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        MenuActivity menuActivity = this.activity;
        // Every case returns, so exactly one action runs per click.
        switch (actionId) {
            case 0:
                int backRequest = MenuActivity.REQUEST_NONE;
                menuActivity.onBackPressed();
                return;
            case 1:
                int videosRequest = MenuActivity.REQUEST_NONE;
                menuActivity.startActivity(new Intent(menuActivity, (Class<?>) InternalVideosActivity.class));
                // startActivity comes first and the ad request follows, the same order used in
                // every branch that shows an ad.
                menuActivity.showInterstitialAd(1899078657936068608L, true, null);
                AdAnalytics.logEvent("cq2oj1", null);
                return;
            case 2:
                int browserRequest = MenuActivity.REQUEST_NONE;
                menuActivity.startActivity(new Intent(menuActivity, (Class<?>) BrowserActivity.class));
                menuActivity.showInterstitialAd(1899078657936068608L, true, null);
                AdAnalytics.logEvent("vshbbo", null);
                return;
            case 3:
                int watermarkRequest = MenuActivity.REQUEST_NONE;
                menuActivity.startActivity(new Intent(menuActivity, (Class<?>) AddWaterMarkerActivity.class));
                menuActivity.showInterstitialAd(1899078657936068608L, true, null);
                AdAnalytics.logEvent("kqcsua", null);
                return;
            case 4:
                int methodRequest = MenuActivity.REQUEST_NONE;
                menuActivity.startActivity(new Intent(menuActivity, (Class<?>) DownloadMethodActivity.class));
                // Case 4 and the default branch pass a different ad id from cases 1 to 3.
                menuActivity.showInterstitialAd(1899274257767600128L, true, null);
                // Case 4 logs the same event name as case 3, so the two clicks look alike in that
                // event.
                AdAnalytics.logEvent("kqcsua", null);
                return;
            case 5:
                int privacyRequest = MenuActivity.REQUEST_NONE;
                // VideoLinkActivity gets the page title from string resources under "name" and the
                // address under "url". No ad or event is triggered for these two pages.
                Intent intent = new Intent(menuActivity, (Class<?>) VideoLinkActivity.class);
                intent.putExtra("name", menuActivity.getString(R.string.privacy_policy));
                intent.putExtra("url", "https://app.example/privacyPolicy.html");
                menuActivity.startActivity(intent);
                return;
            case 6:
                int termsRequest = MenuActivity.REQUEST_NONE;
                Intent intent2 = new Intent(menuActivity, (Class<?>) VideoLinkActivity.class);
                intent2.putExtra("name", menuActivity.getString(R.string.terms));
                intent2.putExtra("url", "https://app.example/termsOfService.html");
                menuActivity.startActivity(intent2);
                return;
            case 8:
                menuActivity.startActivity(new Intent(menuActivity, (Class<?>) MainActivity.class));
                menuActivity.showInterstitialAd(1899078657936068608L, true, null);
                return;
            // Any other id, negatives included, lands here and logs no analytics event.
            default:
                int versionRequest = MenuActivity.REQUEST_NONE;
                menuActivity.startActivity(new Intent(menuActivity, (Class<?>) AppVersionActivity.class));
                menuActivity.showInterstitialAd(1899274257767600128L, true, null);
                return;
        }
    }
}
