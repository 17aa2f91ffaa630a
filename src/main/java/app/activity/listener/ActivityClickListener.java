/*
 * Routes a delete dialog's button clicks to BaseActivity, with clickIndex choosing between plain
 * dismissal and dismissal with confirmation.
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.BaseActivity;

import callback.ActivityHandler;

public final class ActivityClickListener implements android.view.View.OnClickListener {
    public final int clickIndex;
    public final BaseActivity activity;
    public final ActivityHandler callback;

    public ActivityClickListener(BaseActivity activity, ActivityHandler callback, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 means plain dismissal; every other value, such as 1, dismisses and confirms with
        // the stored callback.
        switch (this.clickIndex) {
            case 0: {
                BaseActivity.dismissDeleteDialog(this.activity, this.callback);
                return;
            }
            default: {
                BaseActivity.dismissDeleteDialogAndConfirm(this.activity, this.callback);
                return;
            }
        }
    }
}
