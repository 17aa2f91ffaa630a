/*
 * Dispatches clicks on the download record screen, where clickIndex 0 goes back and any other
 * value opens the download method.
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.DownloadRecordActivity;

public final class DownloadRecordClickListener implements android.view.View.OnClickListener {
    public final int clickIndex;
    public final DownloadRecordActivity activity;

    public DownloadRecordClickListener(DownloadRecordActivity activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // clickIndex is fixed at construction, so one instance always performs the same action;
        // for example, 1 always calls openDownloadMethod.
        switch (this.clickIndex) {
            case 0: {
                int defaultInt = DownloadRecordActivity.defaultInt;
                this.activity.onBackPressed();
                return;
            }
            default: {
                int defaultInt = DownloadRecordActivity.defaultInt;
                this.activity.openDownloadMethod();
                return;
            }
        }
    }
}
