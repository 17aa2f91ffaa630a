/*
 * Browser entry: the typed address (or search words) opens the sniffing browser
 * (VideoScanActivity, extra "browser_uri"); a native ad slot below.
 */
package com.galrafen.video.doownloader.activity

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import app.host.ScanLoader
import app.media.handler.MessageDispatchHandler
import com.format.dark.video.R

/**
 * The typed text is only trimmed before it is passed on. No check is made here, so a blank field
 * still starts VideoScanActivity with an empty extra.
 */
class BrowserActivity : BaseActivity() {
    /**
     * These flags gate loadAd. Only hasLoadAd and resumed are written in this class, so adLoading
     * and pending keep their false start unless they are set from elsewhere.
     */
    @JvmField var adLoading = false
    @JvmField var hasLoadAd = false
    @JvmField var isLoading = false
    @JvmField var isAdReady = false
    @JvmField var pending = false
    @JvmField var resumed = true
    @JvmField val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 13)
    lateinit var adFrame: FrameLayout
    lateinit var uriText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasLoadAd = true
        setContentView(R.layout.browser_activity)
        adFrame = findViewById(R.id.ad_frame_lat)
        uriText = findViewById(R.id.uri_text)
        findViewById<ImageView>(R.id.ic_finish).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ic_search).setOnClickListener { openBrowser() }
        // Both the Go and Search keys of the soft keyboard open the browser. Returning true
        // consumes the action; any other action returns false so the default handling runs.
        uriText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                openBrowser()
                true
            } else {
                false
            }
        }
    }

    fun openBrowser() {
        val intent = Intent(this, VideoScanActivity::class.java)
        intent.putExtra("browser_uri", uriText.text.toString().trim())
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that a loadAd call while paused returns without requesting an ad.
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The ad is asked for again on every return to the foreground, including the first one
        // after onCreate, as long as the guards in loadAd pass.
        loadAd()
    }

    fun loadAd() {
        if (!resumed || !hasLoadAd || adLoading || pending) return
        showNativeAd(1899080230020845568L, adFrame, true, ScanLoader(this, 12))
    }
}
