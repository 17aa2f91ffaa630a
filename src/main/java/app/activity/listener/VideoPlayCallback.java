/*
 * Ad callback created by SkitDetailActivity's play button. When play is requested it opens
 * VideoPlayActivity with the prepared VideosModel under videoModel and the album config under
 * skit_model. It then logs event "shdiey" with the album's getUto value. Cancelling does nothing.
 */
package app.activity.listener;

import android.content.Intent;

import com.galrafen.video.doownloader.activity.SkitDetailActivity;
import com.galrafen.video.doownloader.activity.VideoPlayActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;
import com.galrafen.video.doownloader.model.VideosModel;

import callback.SkitPlayer;

public final class VideoPlayCallback implements SkitPlayer {

    public final SkitDetailActivity activity;
    public final ServerSkitModelConfig.SkitAlbumDetailConfig albumConfig;
    public final VideosModel videosModel;

    public VideoPlayCallback(SkitDetailActivity skitDetailActivity, ServerSkitModelConfig.SkitAlbumDetailConfig skitAlbumDetailConfig, VideosModel videosModel) {
        this.activity = skitDetailActivity;
        this.albumConfig = skitAlbumDetailConfig;
        this.videosModel = videosModel;
    }

    /**
     * Cancelling leaves the user on the detail screen: no activity starts and no event is logged.
     */
    @Override
    public void onCancelled() {
    }

    @Override
    public void onPlayRequested() {
        SkitDetailActivity skitDetailActivity = this.activity;
        // The receiving activity must read the extras back under these exact keys, videoModel and
        // skit_model.
        Intent putExtra = new Intent(skitDetailActivity, VideoPlayActivity.class).putExtra("videoModel", this.videosModel);
        ServerSkitModelConfig.SkitAlbumDetailConfig skitAlbumDetailConfig = this.albumConfig;
        Intent putExtra2 = putExtra.putExtra("skit_model", skitAlbumDetailConfig);
        skitDetailActivity.startActivity(putExtra2);
        // A null album config still starts playback and logs the event with a null value.
        AdAnalytics.logEvent("shdiey", skitAlbumDetailConfig != null ? skitAlbumDetailConfig.getUto() : null);
    }
}
