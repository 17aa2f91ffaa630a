package com.galrafen.video.doownloader.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Looper
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.home.TabConfig
import app.media.handler.MessageDispatchHandler
import app.tabs.TabLayoutMediator
import app.ui.listeners.SkitPagerAdapter
import app.ui.listeners.SkitTabListener
import app.ui.listeners.TabPageChangeListener
import app.ui.listeners.TabTextAnimator
import com.format.dark.video.R
import config.AdFlags
import com.galrafen.video.doownloader.activity.BaseActivity
import com.google.android.material.tabs.TabLayout

/** View binding of home_skit_fragment: root, category tab strip, category pager and native-ad frame. */
class HomeSkitFragmentBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val tabLayout: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val adFrameLat: FrameLayout
)

/**
 * The skit home page: one tab per skit category over a pager of SkitCoverFragment grids, and a
 * native ad slot that the handler (kind 7, message 21) reloads.
 */
class HomeSkitFragment : Fragment() {

    var binding: HomeSkitFragmentBinding? = null

    var adLoading = false
    var fragmentCreated = false

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 7)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.home_skit_fragment, container, false)
        var id = R.id.skit_tab_layout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(v, R.id.skit_tab_layout)
        if (tabLayout != null) {
            id = R.id.skit_view_pager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(v, R.id.skit_view_pager)
            if (viewPager != null) {
                id = R.id.ad_frame_lat
                val adFrame = ViewBindings.findChildViewById<FrameLayout>(v, R.id.ad_frame_lat)
                if (adFrame != null) {
                    val b = HomeSkitFragmentBinding(v as RelativeLayout, tabLayout, viewPager, adFrame)
                    binding = b
                    return b.root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val titles = listOf(
            getString(R.string.skits_classification_1),
            getString(R.string.skits_classification_2),
            getString(R.string.skits_classification_3),
            getString(R.string.skits_classification_4),
            getString(R.string.skits_classification_5)
        )
        val pagerAdapter = SkitPagerAdapter(requireActivity(), titles)
        b.viewPager.adapter = pagerAdapter

        val tabLayout = b.tabLayout as TabLayout
        val mediator = TabLayoutMediator(tabLayout, b.viewPager, TabConfig(titles, this))
        mediator.adapter = pagerAdapter
        mediator.populateTabs()
        mediator.attached = true

        b.viewPager.registerOnPageChangeCallback(TabPageChangeListener(this))
        tabLayout.addOnTabSelectedListener(SkitTabListener(this, 0))
        tabLayout.addOnTabSelectedListener(SkitTabListener(b.viewPager, 1))
        fragmentCreated = true
    }

    override fun onResume() {
        super.onResume()
        loadAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        binding = null
    }

    /** Asks the host for the native ad in ad_frame_lat while the page is shown. */
    fun loadAd() {
        val b = binding ?: return
        val host = activity as? BaseActivity ?: return
        // While a full-screen ad or the hot splash covers the pages, no native ad is taken.
        if (!fragmentCreated || !isResumed || AdFlags.adLocked) return
        adLoading = true
        host.showNativeAd(1899080230020845568L, b.adFrameLat, true, null)
    }

    companion object {
        /**
         * Animates the label of [tab] from [from] to [to] sp; a selected label turns bold in the
         * selected colour, an unselected one normal in the unselected colour.
         */
        @JvmStatic
        fun animateTabText(fragment: HomeSkitFragment, tab: TabLayout.Tab, from: Float, to: Float, selected: Boolean) {
            if (!fragment.isAdded) return
            val label = tab.customView as? TextView ?: return
            val animator = ValueAnimator.ofFloat(from, to)
            animator.duration = 200
            animator.addUpdateListener(TabTextAnimator(label, selected))
            animator.start()
        }
    }
}
