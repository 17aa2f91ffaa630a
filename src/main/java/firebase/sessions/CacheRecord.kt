package firebase.sessions

/** A cached settings record of Firebase Sessions, as its injected provider gives it. */
class CacheRecord(@JvmField val sessionSamplingRate: Double?, @JvmField val cacheUpdatedTimeMs: Long?)
