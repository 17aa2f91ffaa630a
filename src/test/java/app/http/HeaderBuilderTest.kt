/*
 * Robolectric tests for HeaderBuilder: adding, replacing and validating header names and values,
 * and its use as a path transform.
 */
package app.http

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderBuilderTest {
    @Test
    fun buildsHeaderListWithSetReplacingEveryCase() {
        val builder = HeaderBuilder(1)
        builder.add("Accept", " text/html ")
        builder.add("X-Id", "1")
        builder.add("x-id", "2")
        // Setting X-ID removes both earlier X-Id and x-id entries whatever their case and appends
        // the new pair at the end; add also trims spaces around the value.
        builder["X-ID"] = "3"
        // addLenient accepts a name containing a space, which add rejects in the next test.
        builder.addLenient("Lenient Name", "4")
        assertArrayEquals(
            arrayOf("Accept", "text/html", "X-ID", "3", "Lenient Name", "4"),
            builder.build().namesAndValues
        )
    }

    @Test
    fun badHeaderNameOrValueIsRejected() {
        val builder = HeaderBuilder(0)
        for ((name, value) in listOf("bad name" to "v", "" to "v", "Name" to "a\nb")) {
            try {
                builder.add(name, value)
                fail("$name: $value")
            } catch (expected: IllegalArgumentException) {
            }
        }
        try {
            builder["bad:\u00e9"] = "v"
            fail()
        } catch (expected: IllegalArgumentException) {
        }
        // Every rejected call left no entry behind, so validation happens before anything is
        // stored.
        assertEquals(0, builder.headers.size)
    }

    @Test
    fun headersAreNoTrimSegmentsOfAPath() {
        val builder = HeaderBuilder(1)
        builder.add("Accept", "*/*")
        val path = android.graphics.Path().apply { lineTo(10f, 0f) }
        // Transforming a 10-unit line must leave its measured length at 10.
        builder.transformPath(path)
        assertEquals(10f, android.graphics.PathMeasure(path, false).length, 0.01f)
    }
}
