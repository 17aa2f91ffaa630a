package app.activity.listener

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ShortNumberAdapter
import adapter.SkitSectionAdapter
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import kotlin.jvm.internal.Ref

/**
 * Puts the result of one home-section loader on screen (main thread), in the views its caller in
 * MainShortActivity hid, taking down the loading indicator that caller showed (MainFragmentBinding
 * is positional: binding.gridList is short_drama_recycle_view, and so on). Kinds, by loader:
 * 6 loadRecommendations, 8 loadKeepWatching, 1 loadFresh, 3 loadLoveHate, 7 loadYourMissed,
 * 4 loadHotPopular, 9 loadShortDramas (also the large and small recommendation cards).
 */
object MainShortSections {

    private fun views(activity: MainShortActivity, kind: Int): Triple<RecyclerView, View?, ViewGroup> {
        val b = activity.binding
        return when (kind) {
            1 -> Triple(b.categoryList, b.tabAnim, b.sectionF)
            3 -> Triple(b.tabList, null, b.sectionC)
            4 -> Triple(b.continueList, null, b.toolbar)
            6 -> Triple(b.gridList, b.spinner, b.sectionB)
            8 -> Triple(b.recommendList, b.loadingAnim, b.sectionE)
            9 -> Triple(b.rankList, b.refreshAnim, b.sectionA)
            else -> Triple(b.footerList, b.hintAnim, b.sectionD)
        }
    }

    /** No albums for this section: its loading indicator and the whole section are hidden. */
    @JvmStatic
    fun showEmpty(activity: MainShortActivity, kind: Int) {
        val (_, anim, section) = views(activity, kind)
        anim?.visibility = View.GONE
        section.visibility = View.GONE
        if (kind == 9) showCards(activity, null)
    }

    /** Shows the albums in the section's horizontal list; the adapter is kept in [holder]. */
    @JvmStatic
    fun showList(
        activity: MainShortActivity, kind: Int,
        list: List<ServerSkitModelConfig.SkitAlbumDetailConfig>, holder: Ref.ObjectRef<Any?>
    ) {
        val (recycler, anim, section) = views(activity, kind)
        val adapter: RecyclerView.Adapter<*> = if (kind == 4) {
            ShortNumberAdapter().apply {
                this.activity = activity
                items = list
            }
        } else {
            SkitSectionAdapter(activity, list)
        }
        holder.element = adapter
        anim?.visibility = View.GONE
        section.visibility = View.VISIBLE
        recycler.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
        if (kind == 9) showCards(activity, list)
    }

    /** Large card: the first album; small card: the second (or the first again); none without albums. */
    private fun showCards(activity: MainShortActivity, list: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?) {
        val b = activity.binding
        val large = list?.firstOrNull()
        val small = list?.getOrNull(1) ?: large
        b.bottomBar.visibility = if (large == null) View.GONE else View.VISIBLE
        b.overlayBar.visibility = if (small == null) View.GONE else View.VISIBLE
        if (large == null || small == null) return
        b.subtitleText.text = large.uto
        Glide.with(activity).load(large.ufo).placeholder(R.mipmap.ic_skits_small_default).into(b.coverImage)
        val openLarge = MainShortSkitClickListener(activity, Pair(large, 0), 0)
        b.bottomBar.setOnClickListener(openLarge)
        b.bottomBar.findViewById<View>(R.id.play_button).setOnClickListener(openLarge)
        Glide.with(activity).load(small.ufo).placeholder(R.mipmap.ic_skits_small_default).into(b.avatar)
        b.logo.visibility = View.VISIBLE
        b.overlayBar.setOnClickListener(MainShortSkitClickListener(activity, Pair(small, 1), 1))
    }
}
