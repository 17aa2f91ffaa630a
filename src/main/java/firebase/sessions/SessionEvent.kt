package firebase.sessions

/**
 * A session event with its session data and application info; the event type is always
 * [EventType.SESSION_START].
 */
internal data class SessionEvent(
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo,
) {
  val eventType: EventType = EventType.SESSION_START

  /**
   * Includes eventType, which the generated equals and copy skip as a body property; it is
   * constant, so equal events still hash alike.
   */
  override fun hashCode(): Int =
      (eventType.hashCode() * 31 + sessionData.hashCode()) * 31 + applicationInfo.hashCode()

  override fun toString(): String =
      "SessionEvent(eventType=" + eventType + ", sessionData=" + sessionData + ", applicationInfo=" +
          applicationInfo + ")"
}
