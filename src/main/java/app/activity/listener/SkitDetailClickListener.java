/*
 * Click listener for SkitDetailActivity whose int picks the action. With 0 it starts playback of
 * the album's first episode behind an interstitial ad; any other value goes back. For playback it
 * builds a VideosModel from the first entry of albumConfig's getAllSkitsModel3 list. It then hands
 * that model, with the album config, to a VideoPlayCallback, which opens VideoPlayActivity when
 * the ad flow requests play.
 */
package app.activity.listener;

import android.view.View;

import com.galrafen.video.doownloader.activity.SkitDetailActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;
import com.galrafen.video.doownloader.model.ServerSkitsDetailModel;
import com.galrafen.video.doownloader.model.VideosModel;

import java.util.List;

public final class SkitDetailClickListener implements View.OnClickListener {

    public final int which;
    public final SkitDetailActivity activity;

    public SkitDetailClickListener(SkitDetailActivity skitDetailActivity, int i) {
        this.which = i;
        this.activity = skitDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.which;
        SkitDetailActivity skitDetailActivity = this.activity;
        switch (i) {
            case 0:
                // Plays the album's first episode once the interstitial ad is done.
                ServerSkitModelConfig.SkitAlbumDetailConfig skitAlbumDetailConfig = skitDetailActivity.getSkitAlbumDetailConfig();
                // size stays 0 when albumConfig or its list is null, so a missing or empty album
                // makes the click do nothing.
                int size = 0;
                if (skitAlbumDetailConfig != null) {
                    List<ServerSkitsDetailModel.SkitsDetailModel3> allSkitsModel3 = skitAlbumDetailConfig.getAllSkitsModel3();
                    if (allSkitsModel3 != null) {
                        size = allSkitsModel3.size();
                    }
                }
                if (size > 0) {
                    VideosModel videosModel = new VideosModel();
                    // The field is read and null-checked again here, so title and URI stay null if
                    // the config or its list has become null since the size check.
                    ServerSkitModelConfig.SkitAlbumDetailConfig skitAlbumDetailConfig2 = skitDetailActivity.getSkitAlbumDetailConfig();
                    String str = null;
                    ServerSkitsDetailModel.SkitsDetailModel3 firstSkit = null;
                    if (skitAlbumDetailConfig2 != null) {
                        List<ServerSkitsDetailModel.SkitsDetailModel3> allSkitsModel32 = skitAlbumDetailConfig2.getAllSkitsModel3();
                        if (allSkitsModel32 != null) {
                            firstSkit = allSkitsModel32.get(0);
                        }
                    }
                    // Title comes from getMxy and the URI from getQzqfy of entry 0. An album of 12
                    // episodes, for example, still starts at entry 0 with page 1.
                    videosModel.setVideoTitle(firstSkit != null ? firstSkit.getMxy() : null);
                    videosModel.setVideosUri(firstSkit != null ? firstSkit.getQzqfy() : str);
                    videosModel.setCurrentPage(1);
                    ServerSkitModelConfig.SkitAlbumDetailConfig skitAlbumDetailConfig3 = skitDetailActivity.getSkitAlbumDetailConfig();
                    // The callback captures the config read just above together with the model, so
                    // the play step uses these references even if albumConfig changes while the ad
                    // is showing.
                    skitDetailActivity.showInterstitialAd(1899078657936068608L, false, new VideoPlayCallback(skitDetailActivity, skitAlbumDetailConfig3, videosModel));
                    return;
                }
                return;
            default:
                int index = SkitDetailActivity.defaultIndex;
                skitDetailActivity.onBackPressed();
                return;
        }
    }
}
