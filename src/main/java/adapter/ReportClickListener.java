/*
 * Runs one of two unrelated click actions picked by actionType, and its three fields hold
 * different types in each case. Callers must pass objects that match the chosen case. Every field
 * is cast without a check, so a mismatch throws ClassCastException.
 */
package adapter;

import android.view.View;

import com.galrafen.video.doownloader.activity.BaseActivity;
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity;
import com.galrafen.video.doownloader.model.GenerateVideoInfo;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;

import java.io.Serializable;

import tasks.TaskState;

public final class ReportClickListener implements View.OnClickListener
{
    public final Object first;
    public final Object second;
    public final Serializable config;
    // 0 binds a banner click, any other value starts a report from WaterMarkerReportActivity
    public final int actionType;
    public ReportClickListener(Object first, Object second, Serializable config, int actionType) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType)
        {
            case 0:
                // Case 0 expects a BannerViewHolder, a DownloadAdapterHolder and a
                // SkitAlbumDetailConfig. The click only installs a ClickListener with code 8 on
                // the holder's root view, so that listener acts on later clicks.
                BannerViewHolder holder = (BannerViewHolder)first;
                DownloadAdapterHolder host = (DownloadAdapterHolder)second;
                ServerSkitModelConfig.SkitAlbumDetailConfig item = (ServerSkitModelConfig.SkitAlbumDetailConfig)config;
                holder.binding.root.setOnClickListener(
                        new ClickListener(8, host, item));
                break;
            default:
                // Other cases expect a WaterMarkerReportActivity, a String title and a
                // GenerateVideoInfo. The TaskState built with code 26 carries them to
                // showInterstitialAd.
                BaseActivity activity = (WaterMarkerReportActivity)this.first;
                String title = (String)this.second;
                GenerateVideoInfo generateVideoInfo = (GenerateVideoInfo)this.config;
                activity.showInterstitialAd(1899078657936068608L, false,
                        new TaskState(activity, title, generateVideoInfo, 26));
                break;
        }
    }
}
