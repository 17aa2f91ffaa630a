package owner

/** What a DRM session in the error state gives for its error (DrmSession.DrmSessionException). */
class Owner(cause: Throwable?, @JvmField val errorCode: Int) : Exception(cause)
