/*
 * Checks that SessionEvent compares by value: equal session data and application info give equal
 * events and hash codes, and the type defaults to SESSION_START. Also checks that a Time decoded
 * from JSON holding only "ms" fills its other fields from it and survives a round trip.
 */
package firebase.sessions

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionsTest {
    @Test
    fun sessionEventsWithEqualDataAreEqualAndStartSessions() {
        val data = SessionData("s1")
        val a = SessionEvent(data, ApplicationInfo("app"))
        // copy() gives a distinct but equal SessionData, so the equality below rests on value, not
        // identity.
        val b = SessionEvent(data.copy(), ApplicationInfo("app"))
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, SessionEvent(data, ApplicationInfo("other")))
        assertEquals(EventType.SESSION_START, a.eventType)
        assertTrue(a.toString().startsWith("SessionEvent(eventType=SESSION_START, sessionData="))
    }

    @Test
    fun timeDerivesMicrosAndSecondsFromMillis() {
        val time = Json.decodeFromString(Time.serializer(), """{"ms":2500}""")
        // 2500 ms gives 2,500,000 microseconds and 2 whole seconds, the half second being dropped.
        assertEquals(Time(2500, 2_500_000, 2), time)
        assertEquals(time, Json.decodeFromString(Time.serializer(), Json.encodeToString(Time.serializer(), time)))
    }
}
