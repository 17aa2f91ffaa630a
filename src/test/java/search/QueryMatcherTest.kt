/*
 * Calls QueryMatcher as a function on items. Only a SkitAlbumDetailConfig whose uto contains the
 * query, ignoring case, matches. A null query, a missing uto or another item type gives false.
 */
package search

import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class QueryMatcherTest {
    private val duke = SkitAlbumDetailConfig().apply { uto = "The Cold Duke" }

    @Test
    fun matchesTitlePartIgnoringCaseOnly() {
        assertEquals(true, QueryMatcher("cold du", 2)(duke))
        assertEquals(false, QueryMatcher("queen", 2)(duke))
        assertEquals(false, QueryMatcher(null, 2)(duke))
        assertEquals(false, QueryMatcher("cold", 2)(SkitAlbumDetailConfig()))
        assertEquals(false, QueryMatcher("cold", 2)("The Cold Duke"))
    }
}
