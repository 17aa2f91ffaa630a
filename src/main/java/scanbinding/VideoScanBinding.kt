/*
 * Views of the video_scan_activity layout (VideoScanActivity).
 */
package scanbinding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.galrafen.video.doownloader.view.RoundWebView

/**
 * Holds the video_scan_activity views as non-null fields fixed at construction, so every view must
 * exist before the binding is built; the root is a RelativeLayout and webView a RoundWebView.
 */
class VideoScanBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val adFrameLat: FrameLayout,
    @JvmField val icFinish: ImageView,
    @JvmField val icRefresh: ImageView,
    @JvmField val placeView: View,
    @JvmField val startDownloadVideoLat: ImageView,
    @JvmField val uriText: EditText,
    @JvmField val webView: RoundWebView
)
