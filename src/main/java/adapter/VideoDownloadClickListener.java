/*
 * Handles clicks on a download list item, with the action field choosing the behaviour. Action 0
 * asks the hosting activity to show a delete dialog for the video. Any other action shows an
 * interstitial ad and passes an EmptyStateBinding that carries the holder and the video.
 */
package adapter;

import android.view.View;

import app.dispatch.ModelEvent;
import app.dispatch.EmptyStateBinding;
import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.VideoDownloadActivity;
import com.galrafen.video.doownloader.model.DownloadVideoModel;

public final class VideoDownloadClickListener implements View.OnClickListener{

    public final int action;
    public final DownloadVideoModel videoResponse;
    public final DownloadMonitor holder;

    public VideoDownloadClickListener(DownloadMonitor holder, DownloadVideoModel videoResponse, int action) {
        this.action = action;
        this.holder = holder;
        this.videoResponse = videoResponse;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    // holder.activity must be a VideoDownloadActivity or null, or the cast throws.
                    // When it is null, the click does nothing.
                    BaseActivity baseActivity = (VideoDownloadActivity) holder.activity;
                    if (baseActivity != null) {
                        baseActivity.showDeleteDialog(new ModelEvent(7, videoResponse, holder));
                    }
                    return;
                }
            default:
                {
                    BaseActivity baseActivity = (VideoDownloadActivity) holder.activity;
                    if (baseActivity != null) {
                        // The ad is requested with false, and the follow-up work goes in the
                        // EmptyStateBinding, so that work runs only if the activity calls it.
                        baseActivity.showInterstitialAd(1899078657936068608L, false, new EmptyStateBinding(8, holder, videoResponse));
                    }
                    return;
                }
        }
    }
}
