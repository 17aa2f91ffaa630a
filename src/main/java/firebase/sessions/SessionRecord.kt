package firebase.sessions

/** Stored session data (Firebase Sessions' SessionData): the details, and when it was last backgrounded / its process map. */
class SessionRecord(@JvmField val details: Any?, @JvmField val backgroundTime: Any?, @JvmField val processMap: Any?)
