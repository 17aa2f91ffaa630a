package compat

import android.media.AudioAttributes

/** API 29 audio-attribute settings (Media3 AudioAttributes.Api29): any app may capture the audio. */
object AudioCompat {
    @JvmStatic
    fun configureForApi29(builder: AudioAttributes.Builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
    }
}
