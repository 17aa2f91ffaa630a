package session

/** The session component an injected provider gives (Firebase Sessions' component). */
open class SplashActivityCompanion
