package com.galrafen.video.doownloader.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.media.handler.MessageDispatchHandler
import app.ui.listeners.MainMenuClickListener
import com.format.dark.video.R
import config.AdFlags
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.VideosFavoritesActivity

/**
 * The downloads page: a row that opens the download records (MainMenuClickListener mode 0), a row
 * that opens the favourites (the starred downloads), a row that opens the "how to download" guide
 * (mode 1), the HomeFragment tiles, and a native ad slot that the handler (kind 5, message 21)
 * reloads.
 */
class DownloadFragment : Fragment() {

    var adLoading = false
    var fragmentCreated = false

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 5)

    private var adFrame: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.download_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = activity as? BaseActivity
        adFrame = view.findViewById(R.id.ad_frame_lat)
        view.findViewById<View>(R.id.download_record_lat).setOnClickListener(MainMenuClickListener(host, 0))
        view.findViewById<View>(R.id.download_method_lat).setOnClickListener(MainMenuClickListener(host, 1))
        view.findViewById<View>(R.id.favorites_lat).setOnClickListener {
            startActivity(Intent(requireContext(), VideosFavoritesActivity::class.java))
        }
        // The downloader home's tiles (preset videos, browser) follow the download rows.
        childFragmentManager.beginTransaction().replace(R.id.home_tiles, HomeFragment()).commitAllowingStateLoss()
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
        host.showNativeAd(1899080230020845568L, frame, true, null)
    }
}
