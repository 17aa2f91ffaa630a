package app.video

/** A settings source that ConfigResolver refreshes and reads the sampling rate from. */
interface PooledConnection {
    /** Refreshes the settings this source holds. */
    suspend fun fetchSettings()

    /** The sampling rate currently held, or null when the source has none. */
    fun value(): Double?
}
