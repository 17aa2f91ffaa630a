package audio

import android.os.Handler
import androidx.media3.exoplayer.audio.AudioRendererEventListener

/** An audio renderer's event side (Media3 MediaCodecAudioRenderer): events go to [audioSink]'s listener on its handler. */
class AudioRendererHolder(@JvmField val audioSink: EventDispatcher) {
    /** Posts renderer events to the listener's thread (AudioRendererEventListener.EventDispatcher). */
    class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: AudioRendererEventListener?)
}
