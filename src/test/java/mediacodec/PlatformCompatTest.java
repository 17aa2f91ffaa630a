/*
 * Under Robolectric, checks that configureCapturePolicy leaves a builder allowing capture by all,
 * and that createPerformancePoint returns a point equal to one built by the platform constructor
 * from the same width, height and frame rate.
 */
package mediacodec;

import static org.junit.Assert.assertEquals;

import android.media.AudioAttributes;
import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformCompatTest {

    @Test
    public void capturePolicyAllowsCaptureByAll() {
        // Starting from NONE shows the call replaces a policy already set, not only an unset
        // default.
        AudioAttributes.Builder builder =
                new AudioAttributes.Builder().setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
        PlatformCompat.configureCapturePolicy(builder);
        assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_ALL, builder.build().getAllowedCapturePolicy());
    }

    @Test
    public void performancePointKeepsSizeAndRate() {
        assertEquals(new PerformancePoint(1920, 1080, 30), PlatformCompat.createPerformancePoint(1920, 1080, 30));
    }
}
