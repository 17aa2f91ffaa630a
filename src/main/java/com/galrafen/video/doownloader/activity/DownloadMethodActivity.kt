/*
 * "How to download" tutorial: four pages in a ViewPager2 (MethodPagerAdapter) with a native ad
 * slot; opened from the menu.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import adapter.MethodPagerAdapter
import app.core.ActivityHandler
import app.media.handler.MessageDispatchHandler
import com.format.dark.video.R

class DownloadMethodActivity : BaseActivity() {
    @JvmField var isInterstitialAdLoading = false
    @JvmField var hasLoadAdFirstOpen = false
    @JvmField var adReady = false
    @JvmField var viewCreated = false
    @JvmField var flagUnused = false
    @JvmField var resumed = true
    @JvmField val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 14)
    lateinit var adFrame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewCreated = true
        hasLoadAdFirstOpen = true
        setContentView(R.layout.download_method_activity)
        adFrame = findViewById(R.id.ad_frame_lat)
        findViewById<ImageView>(R.id.ic_finish).setOnClickListener { finish() }
        findViewById<ViewPager2>(R.id.method_view_pager).adapter = MethodPagerAdapter(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        loadAd()
    }

    fun loadAd() {
        if (!resumed || !viewCreated || isInterstitialAdLoading) return
        showNativeAd(1899274257767600128L, adFrame, true, ActivityHandler(this, 8))
    }

    /** The tutorial shows no preview; an ad refresh just asks for the native ad again. */
    fun showVideoPreview() {
        loadAd()
    }
}
