package firebase.sessions

/** Kinds of session event. */
internal enum class EventType {
  SESSION_START,
}
