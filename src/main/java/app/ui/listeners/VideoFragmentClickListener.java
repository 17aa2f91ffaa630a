/*
 * Handles clicks in the video fragment in one of two ways, picked by which constructor overload
 * was called rather than by an explicit argument. Mode 0 only asks the activity to show an
 * interstitial ad and hands it a ModelEvent built from the fragment and activity to act on
 * afterwards. Mode 1 opens the internal videos screen at once, then shows an ad with no follow-up.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.dispatch.ModelEvent;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.InternalVideosActivity;
import com.galrafen.video.doownloader.fragment.VideoFragment;

public final class VideoFragmentClickListener implements View.OnClickListener {

    // Chosen by the constructor used: 0 or 1.
    public final int mode;

    public final BaseActivity activity;

    public final VideoFragment fragment;

    /**
     * The activity-first argument order selects mode 0; passing the same two arguments the other
     * way round selects mode 1.
     */
    public VideoFragmentClickListener(BaseActivity activity, VideoFragment videoFragment) {
        this.mode = 0;
        this.activity = activity;
        this.fragment = videoFragment;
    }

    public VideoFragmentClickListener(VideoFragment videoFragment, BaseActivity activity) {
        this.mode = 1;
        this.fragment = videoFragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With a null activity, both branches skip the ad call; mode 1 starts the screen before
        // that check.
        switch(mode) {
            case 0:
                BaseActivity activity = this.activity;
                if (activity != null) {
                    activity.showInterstitialAd(1899078657936068608L, false, new ModelEvent(24, this.fragment, activity));
                    return;
                }
                return;
            default:
                Intent intent = new Intent(this.activity, InternalVideosActivity.class);
                this.fragment.startActivity(intent);
                BaseActivity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.showInterstitialAd(1899080700580335616L, true, null);
                    return;
                }
                return;
        }
    }
}
