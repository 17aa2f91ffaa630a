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
}
