package com.google.android.gms.internal.ads

import android.media.AudioAttributes

/** Obfuscated helper (no library class): API 32 audio-attribute settings (Media3 AudioAttributes.Api32). */
object pvpc_2 {
    /** Spatialization follows the system. */
    @JvmStatic
    fun cvvccvcc(builder: AudioAttributes.Builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
    }

    /** The content is not already spatialized. */
    @JvmStatic
    fun pvpc(builder: AudioAttributes.Builder) {
        builder.setIsContentSpatialized(false)
    }
}
