package updates

import java.io.IOException

/** Stored data could not be read (DataStore's CorruptionException). */
class UpdateMessage(message: String, cause: Throwable? = null) : IOException(message, cause)
