package firebase.sessions

/** The session data store's owner (Firebase Sessions' SessionDatastore): makes fresh session details. */
class SessionStore(@JvmField val generator: Generator) {
    /** Makes the session details that follow [previous] (SessionGenerator). */
    fun interface Generator {
        fun generate(previous: Any?): Any?
    }
}
