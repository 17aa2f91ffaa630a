package firebase.sessions

/** The application a [SessionEvent] is reported for. */
internal data class ApplicationInfo(
    val appId: String,
)
