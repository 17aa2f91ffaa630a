package firebase.sessions

/** Wraps a cached settings record for the session components that read it. */
class CacheRecordHolder(@JvmField val record: CacheRecord)
