/*
 * Runs when the activity's remind dialog is shown: it gives the dialog's bottom-sheet container a
 * background and marks the activity as loading.
 */
package app.activity.listener;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.format.dark.video.R;
import com.galrafen.video.doownloader.activity.VideoPlayActivity;

public final class VideoPlayShowListener implements DialogInterface.OnShowListener {
    public final VideoPlayActivity activity;

    public VideoPlayShowListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        VideoPlayActivity videoPlayActivity = this.activity;
        View bottomSheet = null;
        // The dialog and the design_bottom_sheet view may each be absent, so both are checked, and
        // a missing one just skips the background.
        BottomSheetDialog bottomDialog = videoPlayActivity.remindDialog;
        if (bottomDialog != null) {
            bottomSheet = bottomDialog.findViewById(R.id.design_bottom_sheet);
        }
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.mipmap.bg_btm_remind_dialog);
        }
        // isLoading stays true until VideoPlayDismissListener clears it when the dialog is
        // dismissed.
        videoPlayActivity.isLoading = true;
        Log.d("VideoPlayActivity", "showBottomRemindDialog: on show");
    }
}
