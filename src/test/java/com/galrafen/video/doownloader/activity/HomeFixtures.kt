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
import com.galrafen.video.doownloader.model.GlobalAppConfigModel
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import contentserver.ContentServer
import network.HttpUtils
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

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

    var server: ContentServer? = null

    /** Runs the content server on [data] at the app's base URL. */
    fun serve(data: Path = Paths.get(ContentServer.DEFAULT_DATA)): ContentServer {
        server?.stop()
        return ContentServer.start(0, data).also { server = it; HttpUtils.baseUrl = "http://127.0.0.1:${it.port()}/" }
    }

    /** The server's data with [change] made to it. */
    fun changedData(change: (JsonObject) -> Unit): Path = Files.createTempFile("changed", ".json").also {
        val data = JsonParser.parseString(Files.readString(Paths.get(ContentServer.DEFAULT_DATA))).asJsonObject
        change(data)
        Files.writeString(it, data.toString())
    }

    /** The server's data with no albums. */
    fun noAlbums(): Path = changedData { it.getAsJsonObject("skits/albums").getAsJsonObject("put").add("wdl", JsonArray()) }

    /** Ad configs under which the native ad [adId] may show; a shown one is refreshed after 30 s (aefcltw). */
    fun allowNativeAd(adId: Long) {
        AdFlags.globalConfig = GlobalAppConfigModel.GlobalSecondAppConfigModel().apply {
            jmblslo = 10
            ajvyilnanqweh = 10
            aefcltw = 30
        }
        AdFlags.serverAds = listOf(ServerAdConfig.ServerSecondAdConfig().apply {
            wcfgnsw = adId
            jinducvkydwmf = 10
            afbbtupub = 10
        })
    }

    /** A native ad named [name] has just loaded. */
    fun loadNative(name: String) {
        ads.LoadedAdHolder.nativeAdModel.nativeAd = NativeAd(name, null)
        ads.LoadedAdHolder.nativeAdModel.nativeTime = System.currentTimeMillis()
    }

    /** The launcher's path: the splash (started by [intent]) loads from the server and opens home. */
    fun fromLauncher(intent: Intent? = null): ActivityController<MainShortActivity> {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        val end = System.currentTimeMillis() + 20_000
        var next: Intent? = null
        while (next == null || AdFlags.skitAlbums?.all { it.allSkitsModel3 != null } != true) {
            check(System.currentTimeMillis() < end) { "home not opened" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            next = next ?: nextStarted()
        }
        check(next.component!!.className == MainShortActivity::class.java.name)
        return Robolectric.buildActivity(MainShortActivity::class.java, next).setup()
    }

    fun reset() {
        server?.stop()
        server = null
        HttpUtils.baseUrl = null
        AdFlags.serverAds = null
        AdFlags.serverVideos = null
        AdFlags.nativeRefreshPending = false
        AdFlags.fullScreenAdShowing = false
        ads.LoadedAdHolder.nativeAdModel.nativeAd = null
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

    /** True when [view] is laid out whole inside the phone window, where a user can tap it. */
    fun inWindow(view: View): Boolean {
        idle()
        val shown = android.graphics.Rect()
        return view.isShown && view.height > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.height
    }

    /** A finger's tap at the middle of [view] as the window shows it: it reaches whatever lies there. */
    fun tapAt(view: View) {
        idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in intArrayOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action,
                at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        idle()
    }

    /** Taps the view under [view] that shows [text] (a dialog's button). */
    fun clickText(view: View, text: String): Boolean {
        if (view is android.widget.TextView && view.text.toString() == text) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (clickText(view.getChildAt(i), text)) return true
        return false
    }

    fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
