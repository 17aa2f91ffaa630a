/*
 * Checks that the search screen lists every installed album, narrows the list as the SearchView
 * query changes, and opens the tapped album through a "skit_model" extra. A query with no match
 * swaps the list for the empty state, whose action starts DownloadMethodActivity, and an empty
 * query brings every album back.
 */
package com.galrafen.video.doownloader.activity

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.EmptyStateBinding
import com.galrafen.video.doownloader.activity.HomeFixtures.album
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @After
    fun tearDown() = HomeFixtures.reset()

    @Test
    fun queryShowsMatchingAlbumsAndATapOpensTheAlbum() {
        // Three albums with three different tags, so the unfiltered list of 3 shows that search
        // ignores the tag.
        HomeFixtures.install(album("The Cold Duke", "other"), album("Lucky Star", "number"), album("Cold Vows", "like"))
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val list = search.binding.recyclerView as RecyclerView
        assertEquals(3, list.adapter!!.itemCount)
        (search.binding.searchView as SearchView).setQuery("cOLD", false)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 is "Cold Vows", so the filtered rows keep the install order.
        HomeFixtures.clickRow(list, 1)
        assertEquals("Cold Vows",
            (HomeFixtures.nextStarted()!!.getSerializableExtra("skit_model") as SkitAlbumDetailConfig).uto)
    }

    @Test
    fun noMatchShowsEmptyStateWhoseActionOpensDownloadMethod() {
        HomeFixtures.install(album("Lucky Star", "number"))
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        (search.binding.searchView as SearchView).setQuery("duke", false)
        val empty = search.binding.emptyState as EmptyStateBinding
        assertEquals(View.VISIBLE, (empty.root as LinearLayout).visibility)
        assertEquals(View.GONE, (search.binding.recyclerView as View).visibility)
        (empty.actionLayout as View).performClick()
        assertEquals(DownloadMethodActivity::class.java.name, HomeFixtures.nextStarted()!!.component!!.className)
        (search.binding.searchView as SearchView).setQuery("", false) // empty query: everything again
        assertEquals(1, (search.binding.recyclerView as RecyclerView).adapter!!.itemCount)
    }
}
