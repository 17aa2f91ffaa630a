/*
 * Handles clicks on a download record, with the action field choosing the behaviour. Action 0 asks
 * the hosting activity to show a delete dialog built from a RecordDeleteEvent. Any other action
 * shows an interstitial ad and passes an EmptyStateBinding that carries the holder and the record.
 */
package adapter;

import android.view.View;

import app.dispatch.EmptyStateBinding;
import app.record.RecordDeleteEvent;
import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.DownloadRecordActivity;
import com.galrafen.video.doownloader.model.DownloadVideoModel;

public final class RecordClickListener implements  View.OnClickListener {
    public final int action;
    public final   DownloadVideoModel record;
    public final   DownloadMonitor holder;

    public RecordClickListener(DownloadMonitor holder, DownloadVideoModel record, int action) {
        this.action = action;
        this.holder = holder;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    // holder.activity must be a DownloadRecordActivity or null, or the cast
                    // throws. When it is null, the click does nothing.
                    BaseActivity baseActivity = (DownloadRecordActivity) holder.activity;
                    if (baseActivity != null) {
                        baseActivity.showDeleteDialog(new RecordDeleteEvent(record, holder));
                    }
                    return;
                }
            default:
                {
                    BaseActivity baseActivity = (DownloadRecordActivity) holder.activity;
                    if (baseActivity != null) {
                        // The ad is requested with false, and the follow-up work goes in the
                        // EmptyStateBinding built with code 8.
                        baseActivity.showInterstitialAd(1899078657936068608L, false, new EmptyStateBinding(8, holder, record));
                    }
                    return;
                }
        }
    }
}
