package app.activity.listener

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ShortNumberAdapter
import adapter.SkitSectionAdapter
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import kotlin.jvm.internal.Ref

/**
 * Puts the result of one home-section loader on screen (main thread). Kinds: 1 just dropped,
 * 3 love/hate, 4 numbered ranking, 6 recommendations, 7 you might have missed, 8 keep watching,
 * 9 favourites.
 */
object MainShortSections {

    private fun views(activity: MainShortActivity, kind: Int): Triple<RecyclerView, View, ViewGroup> {
        val b = activity.binding
        return when (kind) {
            1 -> Triple(b.recommendList, b.loadingAnim, b.sectionC)
            3 -> Triple(b.tabList, b.tabAnim, b.sectionE)
            4 -> Triple(b.categoryList, b.emptyAnim, b.sectionF)
            6 -> Triple(b.gridList, b.spinner, b.sectionB)
            8 -> Triple(b.continueList, b.playAnim, b.sectionD)
            9 -> Triple(b.rankList, b.refreshAnim, b.sectionA)
            else -> Triple(b.footerList, b.hintAnim, b.toolbar)
        }
    }

    /** No albums for this section: its loading indicator and the whole section are hidden. */
    @JvmStatic
    fun showEmpty(activity: MainShortActivity, kind: Int) {
        val (_, anim, section) = views(activity, kind)
        anim.visibility = View.GONE
        section.visibility = View.GONE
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
        anim.visibility = View.GONE
        section.visibility = View.VISIBLE
        recycler.visibility = View.VISIBLE
        recycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = adapter
    }
}
