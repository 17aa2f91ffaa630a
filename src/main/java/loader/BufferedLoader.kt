package loader

/**
 * A loader that buffers media ahead of playback (Media3's SequenceableLoader). Times are in us;
 * Long.MIN_VALUE means the end of the source.
 */
interface BufferedLoader {
    /** Loads more up to [position]; true if anything was loaded. */
    fun advanceAll(position: Long): Boolean

    /** Where the next load starts. */
    fun getMinTimeAll(): Long

    /** How far media is buffered. */
    fun getMinTime(): Long

    /** Lets the loader drop buffered media past [position]. */
    fun reevaluateAll(position: Long)

    /** Whether a load is in progress. */
    fun hasAnyReady(): Boolean
}
