/*
 * Two roles under one name. As the view binding of the empty-state include (layout empty_view):
 * root (the include's LinearLayout, also read as emptyLayout) and actionLayout (its button row,
 * also read as retryLayout). As a merged callback built with a kind and two values: kind 8 is the
 * follow-up of a download row's or record's interstitial (play it), kind 6 the watermark editor's
 * listener (values: the screen's FavoritesCallback and the output path); the two values are also
 * the fields a receiver registry reads (receivers, payload).
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import com.format.dark.video.R;
import com.galrafen.video.doownloader.activity.VideoPlayActivity;
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity;
import com.galrafen.video.doownloader.model.DownloadVideoModel;
import com.galrafen.video.doownloader.model.ScanedVideoModel;
import com.galrafen.video.doownloader.model.VideosModel;

import adapter.DownloadMonitor;
import app.ui.FavoritesCallback;
import callback.SkitPlayer;
import watermark.EditorListener;

public final class EmptyStateBinding implements SkitPlayer, EditorListener {
    public LinearLayout root;
    public LinearLayout emptyLayout;
    public LinearLayout actionLayout;
    public LinearLayout retryLayout;

    public int kind;
    public Object receivers;
    public Object payload;

    public EmptyStateBinding(LinearLayout root, LinearLayout actionLayout) {
        this.root = root;
        this.emptyLayout = root;
        this.actionLayout = actionLayout;
        this.retryLayout = actionLayout;
    }

    public EmptyStateBinding(int kind, Object receivers, Object payload) {
        this.kind = kind;
        this.receivers = receivers;
        this.payload = payload;
    }

    public static EmptyStateBinding bind(View rootView) {
        View actionLayout = ViewBindings.findChildViewById(rootView, R.id.action_layout);
        if (actionLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.action_layout));
        }
        return new EmptyStateBinding((LinearLayout) rootView, (LinearLayout) actionLayout);
    }

    @Override
    public void onPlayRequested() {
        if (kind == 8) {
            DownloadMonitor monitor = (DownloadMonitor) receivers;
            DownloadVideoModel record = (DownloadVideoModel) payload;
            Context context = monitor.activity;
            ScanedVideoModel video = record.getScanedVideoModel();
            if (context == null || video == null) {
                return;
            }
            VideosModel videosModel = new VideosModel();
            videosModel.setVideosUri(video.getUrl());
            videosModel.setVideoTitle(video.getFileName());
            context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("videoModel", videosModel));
        }
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onSuccess() {
        FavoritesCallback callback = (FavoritesCallback) receivers;
        String outputPath = (String) payload;
        new Handler(Looper.getMainLooper()).post(() ->
                WaterMarkerReportActivity.onGenerationFinished((WaterMarkerReportActivity) callback.target, outputPath));
    }

    @Override
    public void onFailure() {
        FavoritesCallback callback = (FavoritesCallback) receivers;
        new Handler(Looper.getMainLooper()).post(callback::onError);
    }

    @Override
    public void onProgress(float progress) {
    }
}
