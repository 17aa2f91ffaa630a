/*
 * Views of one download_record_adapter row (DownloadMonitor record mode).
 */
package videoscan;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one row so an adapter can reach them directly; every field is final and is
 * set once in the constructor.
 */
public final class VideoScanBinding {
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    public final TextView sizeText;
    public final ImageView deleteIcon;
    public final ImageView thumbnail;
    public final ImageView startPauseIcon;
    public final RelativeLayout root;
    /**
     * rootLat is not a separate view: the constructor gives it the same RelativeLayout as root, so
     * both names point at one object.
     */
    public final RelativeLayout rootLat;
    public final TextView titleText;

    /**
     * Eight views fill nine fields, because the root argument fills both root and rootLat.
     */
    public VideoScanBinding(RelativeLayout container, ProgressBar progressBar, TextView sizeText, ImageView deleteIcon,
            ImageView thumbnail, ImageView startPauseIcon, RelativeLayout root, TextView titleText) {
        this.container = container;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
        this.deleteIcon = deleteIcon;
        this.thumbnail = thumbnail;
        this.startPauseIcon = startPauseIcon;
        this.root = root;
        this.rootLat = root;
        this.titleText = titleText;
    }
}
