package com.galrafen.video.doownloader.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ads.AdFrequencyUtils
import ads.AdLoadManager
import ads.LoadedAdHolder
import app.activity.listener.ActivityClickListener
import app.activity.listener.AdReportResponseListener
import app.activity.listener.LogsResponseListener
import app.ui.listeners.MainMenuClickListener
import callback.ActivityHandler
import callback.SkitPlayer
import com.format.dark.video.R
import com.galrafen.video.doownloader.model.ServerAdConfig
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.gson.Gson
import config.AdFlags
import network.HttpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Every screen's base: shows the interstitial, native and app-open ads (counting shows the way
 * AdFrequencyUtils reads them), the delete / exit / evaluate / service dialogs, and holds the
 * shared helpers over the skit albums the splash loaded.
 */
open class BaseActivity : AppCompatActivity() {
    var deleteDialog: Dialog? = null
    var exitDialog: Dialog? = null
    var evaluateDialog: Dialog? = null
    var serviceDialog: Dialog? = null

    // ---------------------------------------------------------------- ads

    /**
     * Shows the loaded interstitial for [adId] when the frequency rules allow it; [callback] (a
     * callback.SkitPlayer, or null) runs once the ad is over, or at once when none is shown.
     * With [reload] a new interstitial is requested afterwards.
     */
    fun showInterstitialAd(adId: Long, reload: Boolean, callback: Any?) {
        val model = LoadedAdHolder.getInsertAd(false)
        val ad = model?.insertAd
        if (ad == null || !AdFrequencyUtils.shouldShowAd(adId)) {
            runAdCallback(callback)
            AdLoadManager.requestInterstitialAd()
            return
        }
        LoadedAdHolder.getInsertAd(true)
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdFlags.fullScreenAdShowing = true
                recordAdShow(adId)
                AdAnalytics.logEvent("Show", AdFrequencyUtils.findAdConfig(adId), "")
            }

            override fun onAdDismissedFullScreenContent() {
                AdFlags.fullScreenAdShowing = false
                AdFlags.nativeRefreshPending = true
                runAdCallback(callback)
                if (reload) AdLoadManager.requestInterstitialAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdFlags.fullScreenAdShowing = false
                runAdCallback(callback)
            }
        })
        ad.show(this)
    }

    private fun runAdCallback(callback: Any?) {
        when (callback) {
            is SkitPlayer -> if (isFinishing || isDestroyed) callback.onCancelled() else callback.onPlayRequested()
            is Runnable -> callback.run()
        }
    }

    /**
     * Puts the loaded native ad for [adId] into [container] when allowed, tells [listener] (an
     * ad.AdShowListener) that it shows, and asks for the next one; with none loaded, a load is
     * requested (a failed load is told to the screen's retry callback in AppState, not to
     * [listener]: the merged callbacks serve other screens under their load-failed member).
     */
    fun showNativeAd(adId: Long, container: View?, autoRefresh: Boolean, listener: Any?) {
        val model = LoadedAdHolder.getNativeAd(false)
        val nativeAd = model?.nativeAd
        if (container !is ViewGroup || nativeAd == null || !AdFrequencyUtils.shouldShowAd(adId)) {
            // a load that fails at once calls the screen's retry, which lands here again: one request at a time
            if (requestingNative) return
            requestingNative = true
            try {
                AdLoadManager.requestNativeAd()
            } finally {
                requestingNative = false
            }
            return
        }
        LoadedAdHolder.getNativeAd(true)
        AdLoadManager.cachedAdId = adId
        AdFlags.adClicked = false
        container.removeAllViews()
        container.addView(TextView(this).apply {
            text = nativeAd.headline
            setBackgroundColor(getColor(R.color.base_accent))
            setTextColor(getColor(R.color.base_text_on_accent))
            gravity = Gravity.CENTER
            minHeight = (60 * resources.displayMetrics.density).toInt()
            setOnClickListener { nativeAd.performClick(Bundle()) }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.visibility = View.VISIBLE
        nativeAd.recordImpression()
        recordAdShow(adId)
        AdAnalytics.logEvent("Show", AdFrequencyUtils.findAdConfig(adId), "")
        (listener as? ad.AdShowListener)?.onAdShown()
        if (autoRefresh) AdLoadManager.requestNativeAd()
    }

    /** Shows the loaded app-open ad for [adId]; [callback] (an ad.AdShowListener) hears it close. */
    fun showAppOpenAd(adId: Long, callback: Any?) {
        val model = LoadedAdHolder.getAppOpenAd(adId)
        val ad = model?.appOpenAd
        if (ad == null) {
            (callback as? ad.AdShowListener)?.onAdClosed()
            return
        }
        model.appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdFlags.fullScreenAdShowing = true
                recordAdShow(adId)
                AdAnalytics.logEvent("Show", AdFrequencyUtils.findAdConfig(adId), "")
                (callback as? ad.AdShowListener)?.onAdShown()
            }

            override fun onAdDismissedFullScreenContent() {
                AdFlags.fullScreenAdShowing = false
                AdFlags.showingHotSplash = false
                (callback as? ad.AdShowListener)?.onAdClosed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdFlags.fullScreenAdShowing = false
                (callback as? ad.AdShowListener)?.onAdClosed()
            }
        })
        ad.show(this)
    }

    // ---------------------------------------------------------------- dialogs

    private fun buildDialog(title: Int, vararg buttons: Pair<Int, View.OnClickListener>): Dialog {
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (20 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { setText(title); setTextColor(Color.BLACK) })
            for ((label, click) in buttons) {
                addView(TextView(context).apply {
                    setText(label)
                    setTextColor(getColor(R.color.base_accent))
                    setPadding(0, pad / 2, 0, 0)
                    setOnClickListener(click)
                })
            }
        }
        return AlertDialog.Builder(this).setView(content).create()
    }

    /** Asks to delete; confirming runs [event] (a callback.ActivityHandler). */
    fun showDeleteDialog(event: Any?) {
        val handler = event as? ActivityHandler
        deleteDialog = buildDialog(
            R.string.dialog_delete_title,
            R.string.dialog_ok to ActivityClickListener(this, handler, 1),
            R.string.dialog_cancel to ActivityClickListener(this, handler, 0),
        ).also { it.show() }
    }

    fun showExitDialog() {
        exitDialog = buildDialog(
            R.string.dialog_exit_title,
            R.string.dialog_ok to MainMenuClickListener(this, 8),
            R.string.dialog_cancel to MainMenuClickListener(this, 9),
            R.string.dialog_evaluate_title to MainMenuClickListener(this, 10),
        ).also { it.show() }
    }

    fun showEvaluateDialog() {
        evaluateDialog = buildDialog(
            R.string.dialog_evaluate_title,
            R.string.dialog_ok to MainMenuClickListener(this, 7),
        ).also { it.show() }
    }

    fun showServiceDialog() {
        serviceDialog = buildDialog(
            R.string.dialog_service_title,
            R.string.dialog_ok to MainMenuClickListener(this, 11),
        ).also {
            it.setCancelable(false)
            it.show()
        }
    }

    // ---------------------------------------------------------------- screens and helpers

    fun openDownloadMethod() {
        startActivity(Intent(this, DownloadMethodActivity::class.java))
    }

    /** The albums tagged "Most Popular" (the rankings). */
    fun getFilteredItems(): List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = filterByTag("Most Popular")

    fun getFilteredData(tag: String): List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = filterByTag(tag)

    /** The content Uri a picker activity returned. */
    fun getUriFromLaunchActivity(intent: Intent?): Uri? {
        if (intent == null) return null
        return intent.data ?: intent.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri
    }

    companion object {
        private var requestingNative = false

        private const val TAG = "MyBaseActivity"
        private val random = Random()

        /** Native ads refresh when the global config gives a refresh interval (seconds). */
        @JvmStatic
        fun canRefreshNative(): Boolean = (AdFlags.globalConfig?.aefcltw ?: 0) > 0

        @JvmStatic
        fun getConfigDelayMillis(): Long = (AdFlags.globalConfig?.aefcltw ?: 0) * 1000L

        @JvmStatic
        fun isBannerRefreshEnabled(): Boolean = canRefreshNative()

        @JvmStatic
        fun getBannerRefreshDelay(): Long = getConfigDelayMillis()

        /** The albums of one home section: those whose tag is [tag] (e.g. "banner", "Love,Hate,Resentment"). */
        @JvmStatic
        fun filterByTag(tag: String): List<ServerSkitModelConfig.SkitAlbumDetailConfig>? =
            AdFlags.skitAlbums?.filter { album -> album.tag == tag }

        @JvmStatic
        fun loadSkitList(): List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = AdFlags.skitAlbums

        /** A leaderboard value between [min] and [max], one decimal. */
        @JvmStatic
        fun rankValueBetween(min: Double, max: Double): String? =
            String.format(Locale.US, "%.1f", min + random.nextDouble() * (max - min))

        /** The video's length as mm:ss (h:mm:ss from one hour), or null when unreadable. */
        @JvmStatic
        fun formatDuration(path: String): String? {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(path)
                val millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                    ?: return null
                val seconds = millis / 1000
                if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
            } catch (e: Exception) {
                null
            } finally {
                retriever.release()
            }
        }

        /** The [index]-th comma-separated part of [text], trimmed (null when there is none). */
        @JvmStatic
        fun splitAndTrimAt(index: Int, text: String?): String? =
            text?.split(",")?.getOrNull(index)?.trim()

        @JvmStatic
        fun dismissDeleteDialog(activity: BaseActivity, handler: ActivityHandler?) {
            activity.deleteDialog?.dismiss()
        }

        @JvmStatic
        fun dismissDeleteDialogAndConfirm(activity: BaseActivity, handler: ActivityHandler?) {
            activity.deleteDialog?.dismiss()
            handler?.onConfirmed()
        }

        @JvmStatic
        fun dismissEvaluateDialog(activity: BaseActivity?) {
            activity?.evaluateDialog?.dismiss()
        }

        @JvmStatic
        fun dismissExitDialogAndFinish(activity: BaseActivity?) {
            activity?.exitDialog?.dismiss()
            activity?.finish()
        }

        @JvmStatic
        fun dismissExitDialog(activity: BaseActivity?) {
            activity?.exitDialog?.dismiss()
        }

        /** Leaves the exit dialog for the evaluate dialog. */
        @JvmStatic
        fun hideExitDialog(activity: BaseActivity?) {
            activity?.exitDialog?.dismiss()
            activity?.showEvaluateDialog()
        }

        @JvmStatic
        fun dismissServiceDialogAndFinish(activity: BaseActivity?) {
            activity?.serviceDialog?.dismiss()
            activity?.finish()
        }

        /** Sends an analytics event to the content server; LogsResponseListener resends it on a non-200 reply. */
        fun sendLogs(name: String, value: Any?) {
            val body = Gson().toJson(mapOf("event" to name, "value" to value?.toString()))
            Log.d(TAG, "sendLogs: $body")
            HttpUtils.post("logs", body, LogsResponseListener(name))
        }

        /** Sends an ad report; AdReportResponseListener resends it on a non-200 reply. */
        fun initAdReport(tag: String, config: ServerAdConfig.ServerSecondAdConfig?, data: String?) {
            val body = Gson().toJson(
                mapOf(
                    "tag" to tag,
                    "adId" to config?.wcfgnsw,
                    "unitId" to config?.mvcgbiufixzt,
                    "data" to data,
                )
            )
            HttpUtils.post("ad_report", body, AdReportResponseListener(tag, config, data))
        }

        /** Counts one show of [adId] for today, in the store AdFrequencyUtils reads. */
        private fun recordAdShow(adId: Long) {
            countForToday("ad_show_sp", adId)
        }

        @JvmStatic
        fun countForToday(store: String, adId: Long?) {
            if (adId == null) return
            val preferences = appcontext.AppContextProvider.getContext().getSharedPreferences(store, Context.MODE_PRIVATE)
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            val gson = Gson()
            val type = object : com.google.gson.reflect.TypeToken<HashMap<Long, Int>>() {}.type
            val counts: HashMap<Long, Int> = preferences.getString(day, null)?.let { gson.fromJson(it, type) } ?: HashMap()
            counts[adId] = (counts[adId] ?: 0) + 1
            preferences.edit().putString(day, gson.toJson(counts)).apply()
        }
    }
}

private typealias AdAnalytics = app.activity.listener.AdAnalytics
