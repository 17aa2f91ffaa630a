/*
 * Routes a click on an InternalVideosActivity view to one of two actions picked by the actionId
 * fixed at construction: 0 goes back and any other value opens the download method screen.
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.InternalVideosActivity;

public final class InternalVideosClickListener implements View.OnClickListener {
    public final int actionId;
    public final InternalVideosActivity activity;

    public InternalVideosClickListener(InternalVideosActivity internalVideosActivity, int actionId) {
        this.actionId = actionId;
        this.activity = internalVideosActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        InternalVideosActivity internalVideosActivity = this.activity;
        // Only 0 is matched on its own, so every other id, negative or unexpected ones included,
        // falls through to openDownloadMethod.
        switch (actionId) {
            case 0:
                int backDefault = InternalVideosActivity.defaultInt;
                internalVideosActivity.onBackPressed();
                return;
            default:
                int openDefault = InternalVideosActivity.defaultInt;
                internalVideosActivity.openDownloadMethod();
                return;
        }
    }
}
