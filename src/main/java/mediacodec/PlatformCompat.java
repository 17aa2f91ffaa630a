/*
 * Static helpers that each make one direct platform or library call for audio capture, TLS
 * sockets, layout attributes, surface transactions and codec performance points, with no shared
 * state.
 */
package mediacodec;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.SurfaceControl;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.format.dark.video.R;

import javax.net.ssl.SSLSocket;

public abstract class PlatformCompat {

    public static void configureCapturePolicy(final AudioAttributes.Builder builder) {
        // Lets every app capture audio played with attributes built from this builder.
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void enableSessionTickets(final SSLSocket sslSocket) {
        // Turns on TLS session tickets for this socket.
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void saveCoordinatorAttributes(final CoordinatorLayout coordinatorLayout,
            final Context context, final int[] attrs, final AttributeSet attributeSet,
            final TypedArray typedArray) {
        // Uses coordinatorLayoutStyle as the default style attribute and 0 as the default style
        // resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray,
                R.attr.coordinatorLayoutStyle, 0);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        // Each call returns a new transaction that the caller owns.
        return new SurfaceControl.Transaction();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(
            final int width, final int height, final int fps) {
        // Width and height are in pixels and fps is frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, fps);
    }

    public static void placeholder() {
    }
}
