package com.galrafen.video.doownloader.fragment

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.dispatch.MultiHolder
import app.media.handler.MessageDispatchHandler
import app.ui.listeners.HomeFragmentClickListener
import com.format.dark.video.R
import config.AdFlags
import com.galrafen.video.doownloader.activity.BaseActivity

/**
 * The downloader home page: a native ad slot, a row that opens the preset ("internal") videos and
 * a row that opens the in-app browser. MultiHolder (kind 26) reports the ad slot's state, the
 * handler (kind 6, message 21) reloads it.
 */
class HomeFragment : Fragment() {

    var adLoading = false
    var fragmentCreated = false

    /** MultiHolder (kind 26) writes these two flags under its own names. */
    var started: Boolean
        get() = adLoading
        set(value) { adLoading = value }
    var paused: Boolean
        get() = fragmentCreated
        set(value) { fragmentCreated = value }

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 6)

    private var adFrame: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = activity as? BaseActivity
        adFrame = view.findViewById(R.id.ad_frame_lat)
        view.findViewById<View>(R.id.internal_videos_lat).setOnClickListener(HomeFragmentClickListener(this, host, 0))
        view.findViewById<View>(R.id.browser_lat).setOnClickListener(HomeFragmentClickListener(this, host, 1))
        fragmentCreated = true
    }

    override fun onResume() {
        super.onResume()
        loadAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        adFrame = null
    }

    /** Asks the host for the native ad in ad_frame_lat while the page is shown. */
    fun loadAd() {
        val frame = adFrame ?: return
        val host = activity as? BaseActivity ?: return
        // While a full-screen ad or the hot splash covers the pages, no native ad is taken.
        if (!fragmentCreated || !isResumed || AdFlags.adLocked) return
        adLoading = true
        host.showNativeAd(1899080230020845568L, frame, true, MultiHolder(26, this, host))
    }
}
