/*
 * Shows a web page (privacy policy, terms) with the title from extra "name" and the address from
 * extra "url".
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.format.dark.video.R

class VideoLinkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_link_activity)
        findViewById<ImageView>(R.id.ic_finish).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_name).text = intent.getStringExtra("name")
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
