package audio

/** Delivers an audio sink error to the renderer's listener; [kind] tags the event. */
class AudioSinkErrorTask(
    private val dispatcher: AudioRendererHolder.EventDispatcher,
    private val error: Exception?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        error?.let { dispatcher.listener?.onAudioSinkError(it) }
    }
}
