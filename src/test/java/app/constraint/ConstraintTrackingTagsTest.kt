/*
 * Pins ConstraintTrackingTags.TAG to its exact fixed log tag, WM- prefix included.
 */
package app.constraint

import org.junit.Assert.assertEquals
import org.junit.Test

class ConstraintTrackingTagsTest {
    @Test
    fun tagCarriesWorkManagerPrefix() {
        assertEquals("WM-ConstraintTrkngWrkr", ConstraintTrackingTags.TAG)
    }
}
