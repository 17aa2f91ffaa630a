package firebase.sessions

/** The session a [SessionEvent] belongs to. */
internal data class SessionData(
    val sessionId: String,
)
