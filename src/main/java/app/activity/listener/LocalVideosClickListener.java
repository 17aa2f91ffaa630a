/*
 * Click listener shared by buttons of LocalVideosActivity, which are told apart by the int given
 * at construction. Value 0 makes the activity handle back navigation; every other value opens the
 * download method.
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.LocalVideosActivity;

public final class LocalVideosClickListener implements View.OnClickListener {

    /**
     * Fixed per view. A new button with any value other than 0 falls into the default case and
     * opens the download method, unless its own case is added.
     */
    public final int which;
    public final LocalVideosActivity activity;

    public LocalVideosClickListener(LocalVideosActivity localVideosActivity, int i) {
        this.which = i;
        this.activity = localVideosActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.which;
        LocalVideosActivity localVideosActivity = this.activity;
        // 0 goes back, any other value opens the download method.
        switch (i) {
            case 0:
                int requestNoneOnBack = LocalVideosActivity.REQUEST_NONE;
                localVideosActivity.onBackPressed();
                return;
            default:
                int requestNoneOnOpen = LocalVideosActivity.REQUEST_NONE;
                localVideosActivity.openDownloadMethod();
                return;
        }
    }
}
