/*
 * Sends a click on the home fragment to one of two screens, chosen by the int given at
 * construction, and follows each launch with an interstitial ad request on the activity. The
 * screen is started from the fragment using the fragment's own context. The activity field is used
 * only for the ad and may be null, in which case the ad is skipped but navigation still happens.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.InternalVideosActivity;
import com.galrafen.video.doownloader.activity.VideoScanActivity;
import com.galrafen.video.doownloader.fragment.HomeFragment;

public final class HomeFragmentClickListener implements View.OnClickListener {

    // 0 opens the internal videos screen, anything else the video scan screen.
    public final int mode;

    public final BaseActivity activity;

    public final HomeFragment fragment;

    /**
     * Any value other than 0 takes the scan branch, so only zero versus nonzero matters here.
     */
    public HomeFragmentClickListener(HomeFragment homeFragment, BaseActivity activity, int i) {
        this.mode = i;
        this.fragment = homeFragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Fragment fragmentVar = this.fragment;
                Context context = fragmentVar.getContext();
                fragmentVar.startActivity(new Intent(context, InternalVideosActivity.class));
                BaseActivity activityVar = this.activity;
                if (activityVar != null) {
                    activityVar.showInterstitialAd(1899078657936068608L, true, null);
                    return;
                }
                return;
            default:
                Fragment fragmentVar2 = this.fragment;
                Context context2 = fragmentVar2.getContext();
                // Only the scan screen gets a browser_uri extra; the internal videos branch sets
                // no extras.
                Intent intent = new Intent(context2, VideoScanActivity.class);
                intent.putExtra("browser_uri", "");
                fragmentVar2.startActivity(intent);
                BaseActivity activityVar2 = this.activity;
                if (activityVar2 != null) {
                    activityVar2.showInterstitialAd(1899275041842008064L, true, null);
                    return;
                }
                return;
        }
    }
}
