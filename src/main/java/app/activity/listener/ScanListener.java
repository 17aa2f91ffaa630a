/*
 * Holds a reference to a VideoScanActivity and has no behavior of its own.
 */
package app.activity.listener;

import com.galrafen.video.doownloader.activity.VideoScanActivity;

public final class ScanListener {
    public final VideoScanActivity activity;

    public ScanListener(VideoScanActivity activity) {
        this.activity = activity;
    }

    /** A sniffed video was stored: light up the download button on the UI thread. */
    public void onVideoFound(com.galrafen.video.doownloader.model.ScanedVideoModel video) {
        activity.runOnUiThread(() -> activity.binding.startDownloadVideoLat.setSelected(true));
    }
}
