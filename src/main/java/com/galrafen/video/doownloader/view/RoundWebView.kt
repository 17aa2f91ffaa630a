/*
 * The in-app browser's WebView (VideoScanActivity's web_view), drawn with rounded corners.
 */
package com.galrafen.video.doownloader.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.webkit.WebView

class RoundWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    private val clip = Path()
    /**
     * The corner radius is 12 dp in pixels, so a screen density of 2.0 gives 24 px.
     */
    private val radius = 12f * context.resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw because the view's size and scroll position can change
        // between frames.
        clip.reset()
        // The canvas is already shifted by the scroll offset, so the rectangle starts at
        // scrollX/scrollY to keep the rounded frame fixed on screen while the page scrolls.
        clip.addRoundRect(RectF(scrollX.toFloat(), scrollY.toFloat(), (scrollX + width).toFloat(), (scrollY + height).toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
