/*
 * Serves many menu and dialog buttons from one class, with the int given at construction choosing
 * the action. Mode 0 opens the download record screen and then requests an interstitial ad. Modes
 * 1 through 6 all call the same openDownloadMethod on the activity. Modes 7 to 10, and every other
 * value, hand the activity to static dialog helpers on BaseActivity. Only modes 0 to 6 check the
 * activity for null before using it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.DownloadRecordActivity;

public final class MainMenuClickListener implements View.OnClickListener {

    // Selects which action onClick performs.
    public final int mode;

    public final BaseActivity activity;

    public MainMenuClickListener(BaseActivity baseActivity, int i) {
        mode = i;
        activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The screen is started before the ad is requested, and each of the two steps has
                // its own null check on the activity.
                Intent intent = new Intent(this.activity, DownloadRecordActivity.class);
                BaseActivity activity = this.activity;
                if (activity != null) {
                    activity.startActivity(intent);
                }
                BaseActivity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.showInterstitialAd(1899081296958197760L, true, null);
                    return;
                }
                return;
            case 1:
                // Cases 1 to 6 run identical code, so changing one without the others makes those
                // buttons behave differently.
                BaseActivity activity3 = this.activity;
                if (activity3 != null) {
                    activity3.openDownloadMethod();
                    return;
                }
                return;
            case 2:
                BaseActivity baseActivity = this.activity;
                if (baseActivity != null) {
                    baseActivity.openDownloadMethod();
                    return;
                }
                return;
            case 3:
                BaseActivity activity4 = this.activity;
                if (activity4 != null) {
                    activity4.openDownloadMethod();
                    return;
                }
                return;
            case 4:
                BaseActivity activity5 = this.activity;
                if (activity5 != null) {
                    activity5.openDownloadMethod();
                    return;
                }
                return;
            case 5:
                BaseActivity activity6 = this.activity;
                if (activity6 != null) {
                    activity6.openDownloadMethod();
                    return;
                }
                return;
            case 6:
                BaseActivity activity7 = this.activity;
                if (activity7 != null) {
                    activity7.openDownloadMethod();
                    return;
                }
                return;
            case 7:
                // From here on, the activity is passed to static helpers without any null check in
                // this class.
                BaseActivity.dismissEvaluateDialog(this.activity);
                return;
            case 8:
                BaseActivity.dismissExitDialogAndFinish(this.activity);
                return;
            case 9:
                BaseActivity.dismissExitDialog(this.activity);
                return;
            case 10:
                BaseActivity.hideExitDialog(this.activity);
                return;
            // Catches 11 and every value outside 0 to 10, including negatives, so an unexpected
            // mode dismisses the service dialog and finishes.
            default:
                BaseActivity.dismissServiceDialogAndFinish(this.activity);
                return;
        }
    }
}
