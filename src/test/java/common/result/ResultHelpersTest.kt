/*
 * Checks small helpers of the result package with plain JUnit and no Android runtime. Each test
 * feeds one helper edge inputs such as null, a negative Long, or a coroutine that must pause.
 */
package common.result

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine

class ResultHelpersTest {
    @Test
    fun exceptionOrNullGivesOnlyAFailuresException() {
        val error = IllegalStateException("x")
        assertSame(error, ResultBase.exceptionOrNull(Failure(error)))
        // A plain value and null both give null; only a Failure yields its exception.
        assertNull(ResultBase.exceptionOrNull("value"))
        assertNull(ResultBase.exceptionOrNull(null))
    }

    @Test
    fun suspendedMarkerSuspendsACoroutine() {
        var saved: Continuation<Int>? = null
        var result: Int? = null
        suspend {
            // Returning the marker tells the coroutine machinery that the block has not finished.
            // startCoroutine therefore returns with result still null until the saved continuation
            // is resumed with 7.
            suspendCoroutineUninterceptedOrReturn<Int> { saved = it; Suspension.COROUTINE_SUSPENDED }
        }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it.getOrThrow() })
        assertNull(result)
        saved!!.resume(7)
        assertEquals(7, result)
    }

    @Test
    fun unsignedLongOrdersAndPrintsAsUnsigned() {
        // -1 has all 64 bits set, so read unsigned it is 2^64 - 1 = 18446744073709551615, the
        // largest value. Long.MIN_VALUE reads as 2^63 and so orders above 1.
        val max = UnsignedLong(-1L)
        assertTrue(max > UnsignedLong(1L))
        assertTrue(UnsignedLong(1L) < UnsignedLong(Long.MIN_VALUE))
        assertEquals(0, UnsignedLong(5L).compareTo(UnsignedLong(5L)))
        assertEquals("18446744073709551615", max.toString())
        assertEquals("42", UnsignedLong(42L).toString())
    }

    @Test
    fun valueBoxHoldsValueAndPrintsNull() {
        assertEquals("a", (ValueBox("a") as ValueHolder).value)
        assertEquals("null", ValueBox(null).toString())
    }
}
