package com.galrafen.video.doownloader.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrafen.video.doownloader.model.ServerSkitModelConfig.SkitAlbumDetailConfig
import com.galrafen.video.doownloader.model.ServerSkitsDetailModel.SkitsDetailModel3
import config.AdFlags
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import android.content.Intent
import com.format.dark.video.R
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Albums as the splash leaves them in AdFlags (one tag each, episodes fetched). */
object HomeFixtures {
    fun album(uto: String, tag: String, episodes: Int = 2) = SkitAlbumDetailConfig().apply {
        this.uto = uto
        this.tag = tag
        ufo = "cover-$uto.png"
        dvik = "a.png,b.png,c.png"
        allSkitsModel3 = (1..episodes).map { n ->
            SkitsDetailModel3().apply { mxy = "$uto - Episode $n"; qzqfy = "http://127.0.0.1:1/$n.mp4" }
        }
    }

    fun install(vararg albums: SkitAlbumDetailConfig) {
        AdFlags.skitAlbums = albums.toList()
    }

    fun reset() {
        AdFlags.skitAlbums = null
        AdFlags.playHistory.clear()
        AdFlags.favoriteList.clear()
        AdFlags.likedList.clear()
        AdFlags.globalConfig = null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets background loaders finish and the main thread run their results until [done]. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Clicks the row at [index] of a list, as a tap on it. */
    fun clickRow(list: RecyclerView, index: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val holder = list.findViewHolderForAdapterPosition(index) ?: error("row $index not shown")
        holder.itemView.performClick()
    }

    /** Home -> header's menu -> "All tools": the bottom-navigation home as a user opens it. */
    fun openTools(): ActivityController<MainActivity> {
        val home = Robolectric.buildActivity(MainShortActivity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        home.findViewById<View>(R.id.ic_set_lat).performClick()
        val menu = Robolectric.buildActivity(MenuActivity::class.java, nextStarted()).setup().get()
        idle()
        menu.findViewById<View>(R.id.main_tools_lat).performClick()
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted()).setup().also { idle() }
    }

    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
