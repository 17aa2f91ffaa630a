package com.galrafen.video.doownloader.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.dispatch.MultiHolder
import app.media.handler.MessageDispatchHandler
import com.format.dark.video.R
import config.AdFlags
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.VideoScanActivity

/**
 * The browser page: an address field whose "go" button opens the in-app browser (VideoScanActivity,
 * extra "browser_uri"; an empty field makes that screen start on its search page), and a native ad
 * slot. MultiHolder (kind 25) reports the ad slot's state, the handler (kind 4, message 21)
 * reloads it.
 */
class BrowserFragment : Fragment() {

    var adLoading = false
    var fragmentCreated = false

    /** MultiHolder (kind 25) writes these two flags under its own names. */
    var started: Boolean
        get() = adLoading
        set(value) { adLoading = value }
    var paused: Boolean
        get() = fragmentCreated
        set(value) { fragmentCreated = value }

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 4)

    private var adFrame: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.browser_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adFrame = view.findViewById(R.id.ad_frame_lat)
        val input = view.findViewById<EditText>(R.id.browser_input)
        view.findViewById<View>(R.id.browser_go).setOnClickListener {
            val intent = Intent(requireContext(), VideoScanActivity::class.java)
            intent.putExtra("browser_uri", input.text.toString().trim())
            startActivity(intent)
        }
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
        host.showNativeAd(1899080230020845568L, frame, true, MultiHolder(25, this, host))
    }
}
