package session

/** Holds the session component made by the factory. */
class SessionHolder(@JvmField val component: SplashActivityCompanion)
