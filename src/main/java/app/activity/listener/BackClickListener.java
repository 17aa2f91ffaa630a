/*
 * Back-icon click of three screens, chosen by kind: 14 PopularShortActivity, 15
 * RecommendSkitActivity, any other (19) WaterMarkerReportActivity. Each goes through the
 * screen's own onBackPressed (interstitial, event, close).
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.PopularShortActivity;
import com.galrafen.video.doownloader.activity.RecommendSkitActivity;
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity;

public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 14) {
            ((PopularShortActivity) target).onBackPressed();
        } else if (kind == 15) {
            ((RecommendSkitActivity) target).onBackPressed();
        } else {
            ((WaterMarkerReportActivity) target).onBackPressed();
        }
    }
}
