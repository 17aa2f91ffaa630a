package load

import callback.Listener
import java.security.MessageDigest
import java.util.UUID
import owner.Owner
import result.PendingResult

/**
 * The library callbacks app.dispatch.MultiHolder serves besides its named ones: a DRM session in the
 * error state (Media3 ErrorStateDrmSession), the audio-sink listener of MediaCodecAudioRenderer, and
 * Glide's cache-key updater of an Integer option.
 */
interface EventListener {
    fun onAudioSinkError(t: Exception?)
    fun isBlocked(value: String?): Boolean
    fun getOwner(): Owner
    fun getPendingResult(): PendingResult?
    fun getSessionId(): UUID
    fun getVersion(): Int
    fun setListener(listener: Listener?)
    fun updateDigest(key: ByteArray?, id: Any?, messageDigest: MessageDigest)
}
