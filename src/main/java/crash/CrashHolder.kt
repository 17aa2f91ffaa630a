package crash

/** Holds the crash controller for the crash-time report continuation. */
class CrashHolder(@JvmField val controller: CrashController)
