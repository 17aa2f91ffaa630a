/*
 * Carries a video model and a skit album config from SkitDetailAdapter and, through the SkitPlayer
 * callbacks, opens VideoPlayActivity with both attached as intent extras. The host's activity is
 * read when openPlayer runs, not when the listener is built.
 */
package adapter;

import android.content.Context;
import android.content.Intent;

import com.galrafen.video.doownloader.activity.VideoPlayActivity;
import com.galrafen.video.doownloader.model.ServerSkitModelConfig;
import com.galrafen.video.doownloader.model.VideosModel;

import player.SkitPlayer;

public final class SkitPlayClickListener implements SkitPlayer
{
    public final SkitDetailAdapter host;
    public final VideosModel videoModel;
    public final ServerSkitModelConfig.SkitAlbumDetailConfig skitConfig;

    public SkitPlayClickListener(SkitDetailAdapter host, VideosModel videoModel,
                                 ServerSkitModelConfig.SkitAlbumDetailConfig skitConfig) {
        this.host = host;
        this.videoModel = videoModel;
        this.skitConfig = skitConfig;
    }

    @Override
    public final void openPlayer() {
        SkitDetailAdapter host = this.host;
        Context context = host.activity;
        // With no activity the callback does nothing, since there is no Context to start the
        // Intent from.
        if(context == null)
            return;
        Intent intent = new Intent(host.activity, VideoPlayActivity.class);
        intent.putExtra("videoModel",this.videoModel);
        intent.putExtra("skit_model",this.skitConfig);
        context.startActivity(intent);
    }

    /**
     * Cancelling needs no action here, because nothing is started before openPlayer.
     */
    @Override
    public final void onCancel() {
    }
}
