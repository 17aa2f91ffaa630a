/*
 * Clears VideoPlayActivity's isLoading flag and logs when the remind dialog is dismissed, undoing
 * the flag that VideoPlayShowListener set when the dialog appeared.
 */
package app.activity.listener;

import android.content.DialogInterface;
import android.util.Log;

import com.galrafen.video.doownloader.activity.VideoPlayActivity;

public final class VideoPlayDismissListener implements DialogInterface.OnDismissListener {
    public final VideoPlayActivity activity;

    public VideoPlayDismissListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int currentVersion = VideoPlayActivity.CURRENT_VERSION_UNUSED;
        Log.d("VideoPlayActivity", "showBottomRemindDialog: on dismiss");
        // The flag is reset on every dismissal, whether or not the show callback ran first.
        this.activity.isLoading = false;
    }
}
