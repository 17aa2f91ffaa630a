package session

import java.util.UUID

/** DRM scheme ids (C.UUID_NIL): [current] is the nil UUID a session without a scheme reports. */
object SessionIds {
    @JvmField
    val current: UUID = UUID(0L, 0L)
}
