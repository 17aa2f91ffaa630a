/*
 * Combines many unrelated callback roles in one object. The constructor fixes switchingField,
 * which picks the behaviour, and user, which holds the object the callbacks act on. The loader
 * methods treat user as an array of child BufferedLoaders and merge their answers, with
 * Long.MIN_VALUE meaning "no time". The connection methods forward to a RealConnectionPlanner, and
 * the ad callbacks set flags or start loads on the activity that matches switchingField. Every
 * method casts user to the type it needs, so an instance may only receive calls that fit its
 * constructor; any other call throws ClassCastException.
 */
package app.host

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.core.view.accessibility.AccessibilityViewCommand

import ads.AdLoadListener
import ads.AdStateListener

import com.google.firebase.analytics.connector.AnalyticsConnector

import app.dispatch.ConnectionPool

import com.google.android.material.behavior.SwipeDismissBehavior
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.BrowserActivity
import com.galrafen.video.doownloader.activity.DownloadRecordActivity
import com.galrafen.video.doownloader.activity.InternalVideosActivity
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.activity.PopularShortActivity
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.activity.SplashActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.activity.VideoScanActivity
import com.galrafen.video.doownloader.activity.VideosResolutionActivity

import connect.ConnectionPlan
import connect.ConnectionPlanner
import connect.PooledConnection
import connect.RealConnectionPlanner
import connect.isCanceled

import edittext.EditTextHandler

import events.EventReceiver

import handlers.ActivityHandlerBase

import http.RequestQueue
import http.RequestUrl

import inputcontent.ConfigIdFilter

import loader.BufferedLoader

import scan.ScanListener

import status.ConnectionStatus

import tasks.TaskState

import threads.AppThreadFactory

import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ScanLoader : ConnectionPlanner, AccessibilityViewCommand, BufferedLoader, ScanListener, AdStateListener, AdLoadListener,
    EventReceiver {
    // Selects which of the shared callback behaviours this instance performs.
    @JvmField
    val switchingField: Int

    /**
     * Each constructor sets this to the target its callbacks act on. Its runtime type must match
     * the methods called later: an array of loaders, a planner, an activity, a swipe behaviour, an
     * executor and so on.
     */
    @JvmField
    var user: Any? = null

    /**
     * General form: the caller supplies both the behaviour number and the target, and must pair
     * them so the casts in the callbacks succeed.
     */
    constructor(target: Any?, kind: Int) {
        switchingField = kind
        user = target
    }

    /**
     * Stores the planner that the planner-forwarding methods cast user to.
     */
    constructor(delegate: RealConnectionPlanner) {
        switchingField = 2
        user = delegate
    }

    constructor(kind: Int) {
        switchingField = kind
        when (kind) {
            11 -> {}
            else -> user = Any()
        }
    }

    /**
     * Runs rounds until a round advances nothing. Each round finds the earliest pending time, then
     * advances every child whose time equals it or is at or before position. Example with children
     * at 100, 300 and no time, and position 200: only the child at 100 advances. If it then
     * reports 250, the next round skips it, and the loop ends. Returns true if any round advanced.
     */
    override fun advanceAll(position: Long): Boolean {
        var madeProgress = false
        var madeProgressThisRound: Boolean
        do {
            val minTimeAll = getMinTimeAll()
            if (minTimeAll == Long.MIN_VALUE) {
                return madeProgress
            }
            madeProgressThisRound = false
            for (loader in user as Array<BufferedLoader>) {
                val loaderTime = loader.getMinTimeAll()
                if (loaderTime == minTimeAll || (loaderTime != Long.MIN_VALUE && loaderTime <= position)) {
                    // Uses a non-short-circuit or, so every qualifying child still advances after
                    // an earlier one returned true.
                    madeProgressThisRound = madeProgressThisRound or loader.advanceAll(position)
                }
            }
            madeProgress = madeProgress or madeProgressThisRound
        } while (madeProgressThisRound)
        return madeProgress
    }

    /**
     * This and the other planner methods below delegate straight to the RealConnectionPlanner in
     * user and add no logic of their own.
     */
    override fun getSnapshot(): ConnectionPlan {
        return (user as RealConnectionPlanner).createPlan()
    }

    override fun getStateFlow(): ArrayDeque<ConnectionPlan> {
        return (user as RealConnectionPlanner).pendingPlans
    }

    override fun getRequestQueue(): RequestQueue {
        return (user as RealConnectionPlanner).requestQueue
    }

    /**
     * Returns the smallest child time, skipping children that report Long.MIN_VALUE; for example,
     * children at no time, 50 and 20 give 20. If every child is skipped, the starting MAX_VALUE
     * survives and becomes MIN_VALUE. As a result, a child reporting exactly Long.MAX_VALUE is
     * also read as having no time.
     */
    override fun getMinTimeAll(): Long {
        var minTime = Long.MAX_VALUE
        for (loader in user as Array<BufferedLoader>) {
            val loaderTime = loader.getMinTimeAll()
            if (loaderTime != Long.MIN_VALUE) {
                minTime = Math.min(minTime, loaderTime)
            }
        }
        if (minTime == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return minTime
    }

    override fun logAnalyticsEvent(bundle: Bundle?) {
        (user as AnalyticsConnector).logEvent("clx", "_ae", bundle)
    }

    /**
     * Same reduction as getMinTimeAll, but over each child's getMinTime, and it also returns
     * MIN_VALUE when no child has a time.
     */
    override fun getMinTime(): Long {
        var minTime = Long.MAX_VALUE
        for (loader in user as Array<BufferedLoader>) {
            val loaderTime = loader.getMinTime()
            if (loaderTime != Long.MIN_VALUE) {
                minTime = Math.min(minTime, loaderTime)
            }
        }
        if (minTime == Long.MAX_VALUE) {
            return Long.MIN_VALUE
        }
        return minTime
    }

    override fun reevaluateAll(position: Long) {
        for (loader in user as Array<BufferedLoader>) {
            loader.reevaluateAll(position)
        }
    }

    override fun hasPendingWork(): Boolean {
        return (user as RealConnectionPlanner).call.isCanceled()
    }

    private fun reserveSlotA() {
    }

    /**
     * Marks the activity chosen by switchingField as loading with no ad ready. When native refresh
     * is allowed, it also posts message 21 to that activity's handler after the configured delay.
     * Kinds 12, 18 and 21 pick their own activity; every other kind is treated as
     * VideosResolutionActivity.
     */
    override fun onActivityResumed() {
        when (switchingField) {
            12 -> {
                val browserActivity = user as BrowserActivity
                browserActivity.isLoading = true
                browserActivity.isAdReady = false
                if (BaseActivity.canRefreshNative()) {
                    browserActivity.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
                }
            }
            18 -> {
                val skitDetailActivity = user as SkitDetailActivity
                skitDetailActivity.isFirst = true
                skitDetailActivity.allReady = false
                if (BaseActivity.canRefreshNative()) {
                    skitDetailActivity.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
                }
            }
            21 -> {
                val videoScanActivity = user as VideoScanActivity
                videoScanActivity.isReady = true
                videoScanActivity.isCreated = false
                if (BaseActivity.canRefreshNative()) {
                    videoScanActivity.messageHandler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
                }
            }
            else -> {
                val videosResolutionActivity = user as VideosResolutionActivity
                videosResolutionActivity.pendingLoad = true
                videosResolutionActivity.created = false
                if (BaseActivity.canRefreshNative()) {
                    videosResolutionActivity.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis())
                }
            }
        }
    }

    /**
     * Kinds 13, 14 and 16 load an ad and kind 15 refreshes data, each only when that activity is
     * not already loading. Kind 19 marks the splash screen's open, insert and native requests
     * done, then checks whether all are finished. Any other kind asks VideoPlayActivity to check
     * its ad state unless an ad load is in progress.
     */
    override fun onPrepare() {
        when (switchingField) {
            13 -> {
                val downloadRecordActivity = user as DownloadRecordActivity
                if (!downloadRecordActivity.adPending) {
                    downloadRecordActivity.loadAd()
                }
            }
            14 -> {
                val internalVideosActivity = user as InternalVideosActivity
                if (!internalVideosActivity.adPending) {
                    internalVideosActivity.loadAd()
                }
            }
            15 -> {
                val mainShortActivity = user as MainShortActivity
                if (!mainShortActivity.isLoading) {
                    mainShortActivity.refreshData()
                }
            }
            16 -> {
                val popularShortActivity = user as PopularShortActivity
                if (!popularShortActivity.isLoading) {
                    popularShortActivity.loadAd()
                }
            }
            19 -> {
                val splashActivity = user as SplashActivity
                SplashActivity.setRequestOpenAdDone(splashActivity)
                SplashActivity.setRequestInsertAdDone(splashActivity)
                SplashActivity.setRequestNativeAdDone(splashActivity)
                SplashActivity.checkAllAdsDone(splashActivity)
            }
            else -> {
                val videoPlayActivity = user as VideoPlayActivity
                if (!videoPlayActivity.isLoading) {
                    videoPlayActivity.checkAdState()
                }
            }
        }
    }

    /**
     * Only kind 19 acts: it marks just the splash open-ad request done, then checks completion
     * again.
     */
    override fun onCleanup() {
        when (switchingField) {
            13, 14, 15, 16 -> {}
            19 -> {
                val splashActivity = user as SplashActivity
                SplashActivity.setRequestOpenAdDone(splashActivity)
                SplashActivity.checkAllAdsDone(splashActivity)
            }
            else -> {}
        }
    }

    private fun reserveSlotB() {
    }

    private fun reserveSlotC() {
    }

    /**
     * If the behaviour allows the view to be dismissed, slides it one full width sideways, makes
     * it fully transparent and returns true. Otherwise it leaves the view untouched and returns
     * false.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val swipeDismissBehavior = user as SwipeDismissBehavior<*>
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection = swipeDismissBehavior.swipeDirection
            // A negative offset moves the view left. Direction 0 in a right-to-left layout, or
            // direction 1 in a left-to-right layout, goes left; every other case goes right.
            // Example: width 400, left-to-right, direction 0 gives +400.
            val offset = if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) -view.width else view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    private fun reserveSlotD() {
    }

    override fun acceptUrl(url: RequestUrl): Boolean {
        return (user as RealConnectionPlanner).matchesUrl(url)
    }

    /**
     * Stops at the first ready child; an empty array gives false.
     */
    override fun hasAnyReady(): Boolean {
        for (loader in user as Array<BufferedLoader>) {
            if (loader.hasAnyReady()) {
                return true
            }
        }
        return false
    }

    private fun reserveSlotE() {
    }

    /**
     * Undoes the flags set by onActivityResumed: it clears loading and marks the ad ready on the
     * same activity that method would pick for this kind.
     */
    override fun onStateChanged() {
        when (switchingField) {
            12 -> {
                val browserActivity = user as BrowserActivity
                browserActivity.isAdReady = true
                browserActivity.isLoading = false
            }
            18 -> {
                val skitDetailActivity = user as SkitDetailActivity
                skitDetailActivity.allReady = true
                skitDetailActivity.isFirst = false
            }
            21 -> {
                val videoScanActivity = user as VideoScanActivity
                videoScanActivity.isCreated = true
                videoScanActivity.isReady = false
            }
            else -> {
                val videosResolutionActivity = user as VideosResolutionActivity
                videosResolutionActivity.created = true
                videosResolutionActivity.pendingLoad = false
            }
        }
    }

    override fun submitRequest(connection: PooledConnection?): Boolean {
        return (user as RealConnectionPlanner).canReuse(connection)
    }

    constructor(text: EditText?) {
        switchingField = 8
        user = EditTextHandler(text)
    }

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        switchingField = 10
        // API 25 and above get a ConfigIdFilter; older versions get a TaskState built from the
        // same three values plus 22.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            user = ConfigIdFilter(uri, description, linkUri)
        } else {
            user = TaskState(uri, description, linkUri, 22)
        }
    }

    constructor(uuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) {
        switchingField = 6
        user = uuid
    }

    constructor(threadFactory: AppThreadFactory) {
        switchingField = 23
        // Builds a cached-style pool with no core threads, no thread limit and a SynchronousQueue
        // that hands each task directly to a thread. Each task therefore reuses an idle thread or
        // starts a new one, and idle threads end after 60 seconds.
        user = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    companion object {
        // Always throws.
        @JvmStatic
        fun createUnsupported(handlerBase: ActivityHandlerBase): ConnectionStatus {
            ConnectionPool(21)
            HashMap<Any, Any>()
            throw NullPointerException()
        }
    }
}
