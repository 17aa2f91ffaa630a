/*
 * Splash screen shown while an app open ad loads. onCreate starts a progress animation from 0 to
 * 98 over 8000 ms, requests the app open ad with a TaskAdapter callback and marks loading as in
 * progress. It then queues two delayed handler messages, one after a configured minimum time and
 * one after 26000 ms. startNextView finishes the sequence at most once, and it does nothing while
 * isInterstitialAdLoading is true, so that flag has to be cleared first.
 */
package com.galrafen.video.doownloader.activity

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Looper
import android.util.Log
import ads.AdFrequencyUtils
import ads.AdLoadManager
import ads.LoadedAdHolder
import analytics.AnimatorListener
import ui.binding.SplashActivityBinding
import app.core.ActivityHandler
import firebase.sessions.ConfigCheck
import connect.TaskAdapter
import filter.FavoriteStreamFilter
import config.AdFlags
import app.media.handler.MessageDispatchHandler
import progress.ProgressUpdateListener

class HotSplashActivity : BaseActivity() {
    lateinit var binding: SplashActivityBinding // Binding variable

    var isInterstitialAdLoading = false
    var isTimeout = false
    var nextViewStarted = false

    val handler = MessageDispatchHandler(this, Looper.getMainLooper(), 16)
    var progressAnimator: ValueAnimator? = null

    // Back presses are ignored while the splash is shown
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SplashActivity", "HotSplashActivity onCreate: ")
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdFlags.splashRunning = false

        progressAnimator = ValueAnimator.ofInt(0, 98).apply {
            duration = 8000
            addUpdateListener(ProgressUpdateListener(this@HotSplashActivity, 3))

            addListener(AnimatorListener(0))
        }
        progressAnimator?.start()

        AdLoadManager.loadAppOpenAd(1899056403568660480L, TaskAdapter(this, 12))
        isInterstitialAdLoading = true
        // Takes a matching entry from the second app config, if there is one; its mxwoqsvlt value
        // is used as a number of seconds below.
        val hotMinTime =
            AdFlags.secondAppConfig?.jhtwhxpjtq?.stream()?.filter(FavoriteStreamFilter(ConfigCheck(4), 13))?.findAny()?.orElse(
                        null
                    )
        Log.d("MyBaseActivity", "getHotMinTime: " + hotMinTime?.mxwoqsvlt?.toInt())
        val hotMinTimeS: Long =
            (if ((hotMinTime == null || hotMinTime.mxwoqsvlt == null)) 2  else  hotMinTime.mxwoqsvlt!!.toLong())
        val hotTimeOutMs :Long =  hotMinTimeS * 1000
        handler.sendEmptyMessageDelayed(21, hotTimeOutMs)
        handler.sendEmptyMessageDelayed(7, 26000)

    }

    companion object {
        // Completes the progress and shows the app open ad if one is available, otherwise closes the splash
        @JvmStatic
        fun startNextView(activity: HotSplashActivity) {
            // isTimeout is set even when the call returns early below.
            activity.isTimeout = true
            if (activity.isInterstitialAdLoading || activity.nextViewStarted) {
                return
            }
            Log.d("SplashActivity", "startNextView: ")
            // nextViewStarted makes any later call return at the guard above, so the rest runs
            // only once.
            activity.nextViewStarted = true
            if (activity.progressAnimator?.isRunning == true) {
                activity.progressAnimator?.end()
            }
            activity.binding.progressBar.progress = 100
            // The format produces the text 100% next to a full progress bar.
            activity.binding.progressText.text = String.format("%1s%2s", 100, "%")
            val model = LoadedAdHolder.getAppOpenAd(1899056403568660480L)
            // The ad is shown only if one is loaded and the frequency check allows it; otherwise
            // blockResumeAd is cleared and the splash closes.
            if (model?.appOpenAd != null) {
                if (AdFrequencyUtils.shouldShowAd(1899056403568660480L)) {
                    activity.showAppOpenAd(1899056403568660480L, ActivityHandler(activity, 9))
                    return
                }
            }
            AdFlags.blockResumeAd = false
            activity.finish()
        }
    }

}
