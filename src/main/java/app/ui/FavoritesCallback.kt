/*
 * One callback object serves several listener interfaces, choosing its behaviour from the integer
 * kind and acting on target, which the constructors fill with an activity, a task continuation, a
 * provider, audio attributes or an empty collection. Each override casts target to the type its
 * kind expects, so the kind and target given at construction must match the methods called later.
 * onAdShown and onAdClosed set the same activity flags in opposite directions.
 */
package app.ui

import android.media.AudioAttributes
import android.os.Build
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.video.ActivityTaskLambda
import cache.SizedCache
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.galrafen.video.doownloader.activity.AddWaterMarkerActivity
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.DownloadMethodActivity
import com.galrafen.video.doownloader.activity.DownloadRecordActivity
import com.galrafen.video.doownloader.activity.InternalVideosActivity
import com.galrafen.video.doownloader.activity.LocalVideosActivity
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.activity.PopularShortActivity
import com.galrafen.video.doownloader.activity.SearchActivity
import com.galrafen.video.doownloader.activity.VideoPlayActivity
import com.galrafen.video.doownloader.activity.VideosFavoritesActivity
import com.galrafen.video.doownloader.activity.WaterMarkerReportActivity
import compat.AudioCompat
import app.core.ActivityHandler
import listener.AdLoadListener
import ad.AdShowListener
import permissions.SpecialPermissionList
import inject.InstanceProvider
import requests.ConfigIdFilter
import scheduling.ScreenState
import scheduling.TaskScheduler
import session.SessionHolder
import session.SplashActivityCompanion
import threads.ThreadPool
import views.AdConfigCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FavoritesCallback : OnCompleteListener<Any?>, InstanceProvider, AdLoadListener,
    AdShowListener {
    @JvmField
    val kind: Int

    /**
     * A target that does not match the kind fails with ClassCastException when a method casts it.
     */
    @JvmField
    var target: Any? = null

    /**
     * The Boolean only separates this signature from the single-Int one; target stays null.
     */
    constructor(kind: Int, dummy: Boolean) {
        this.kind = kind
    }

    constructor(view: TextView) {
        this.kind = 9
        this.target = AdConfigCache(view)
    }

    constructor(activity: ActivityHandler) {
        kind = 10
        val builder = AudioAttributes.Builder()
            .setContentType(0)
            .setFlags(0)
            .setUsage(1)
        // The two API checks are independent, so on API 33 both the 29 step and the 32 steps run
        // before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AudioCompat.configureForApi29(builder)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO)
            builder.setIsContentSpatialized(false)
        }
        target = builder.build()
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Any kind other than 5, 6 or 11, e.g. 3, gets an empty LinkedHashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            5 -> ConcurrentHashMap<Any, Any>(16)
            6 -> SizedCache(10)
            11 -> CopyOnWriteArrayList<Any?>()
            else -> LinkedHashSet<Any?>()
        }
    }

    /**
     * Kinds 14 to 17 mark an ad load as pending and the screen as not created, then post message
     * 21 after the configured delay when native refresh is allowed; any kind not listed treats
     * target as a VideoPlayActivity.
     */
    override fun onAdShown() {
        when (kind) {
            13 -> (target as DownloadMethodActivity).finish()
            14 -> {
                val a = target as DownloadRecordActivity
                a.adPending = true
                a.created = false
                if (BaseActivity.canRefreshNative()) {
                    a.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis().toLong())
                }
            }
            15 -> {
                val a = target as InternalVideosActivity
                a.adPending = true
                a.created = false
                if (BaseActivity.canRefreshNative()) {
                    a.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis().toLong())
                }
            }
            16 -> {
                val a = target as MainShortActivity
                a.isLoading = true
                a.isCreated = false
                if (BaseActivity.canRefreshNative()) {
                    a.messageHandler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis().toLong())
                }
            }
            17 -> {
                val a = target as PopularShortActivity
                a.isLoading = true
                a.initialized = false
                if (BaseActivity.canRefreshNative()) {
                    a.handler.sendEmptyMessageDelayed(21, BaseActivity.getConfigDelayMillis().toLong())
                }
            }
            else -> {
                val a = target as VideoPlayActivity
                // Dismissing a dialog of a finishing or destroyed activity can throw, so the
                // dialog is closed only while the activity is alive and the dialog is showing.
                if (!a.isFinishing && !a.isDestroyed &&
                    a.remindDialog != null && a.remindDialog!!.isShowing
                ) {
                    if (a.remindDialog != null) {
                        a.remindDialog!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Target must be an InstanceProvider whose product is a SplashActivityCompanion; the result is
     * that product wrapped in a new SessionHolder.
     */
    override fun get(): Any? {
        val activityFactory = (target as InstanceProvider).get()
        return SessionHolder(activityFactory as SplashActivityCompanion)
    }

    override fun onComplete(task: Task<Any?>) {
        val co = target as ScreenState
        val e = task.getException()
        // The exception is checked first, so a task is reported cancelled only when it has no
        // exception; otherwise its result resumes the continuation as success.
        if (e == null) {
            if (task.isCanceled()) {
                co.cancel(null)
            } else {
                co.resumeWith(Result.success(task.getResult()))
            }
        } else {
            co.resumeWith(Result.failure(e))
        }
    }

    /**
     * Each branch loads only while its activity's flag is false; kinds other than 12 and 18 expect
     * a VideosFavoritesActivity.
     */
    override fun onLoadFailed() {
        when (kind) {
            12 -> {
                val a = target as AddWaterMarkerActivity
                if (!a.flagUnused) a.loadAd()
            }
            18 -> {
                val a = target as SearchActivity
                if (!a.searchLoaded) a.loadAd()
            }
            else -> {
                val a = target as VideosFavoritesActivity
                if (!a.isLoaded) a.showAdsIfReady()
            }
        }
    }

    /**
     * Does nothing for any kind.
     */
    override fun onLoadSucceeded() {
        when (kind) {
            // empty
        }
    }

    fun launchWaterMarkerJob() {
        val a = target as WaterMarkerReportActivity
        // Runs on the activity's lifecycleScope, so the job is cancelled when the activity is
        // destroyed.
        TaskScheduler.launch(a.lifecycleScope, ThreadPool.shared, ActivityTaskLambda(a, null, 2))
    }

    /**
     * Kind 21: the watermark job could not start or failed; reports the generation as finished
     * with no output.
     */
    fun onError() {
        launchWaterMarkerJob()
    }

    /**
     * Reverses onAdShown for kinds 14 to 17 by marking the screen created and clearing the pending
     * flag; kind 13 finishes the activity as in runAction, and other kinds do nothing.
     */
    override fun onAdClosed() {
        when (kind) {
            13 -> (target as DownloadMethodActivity).finish()
            14 -> {
                val a = target as DownloadRecordActivity
                a.created = true
                a.adPending = false
            }
            15 -> {
                val a = target as InternalVideosActivity
                a.created = true
                a.adPending = false
            }
            16 -> {
                val a = target as MainShortActivity
                a.isCreated = true
                a.isLoading = false
            }
            17 -> {
                val a = target as PopularShortActivity
                a.initialized = true
                a.isLoading = false
            }
            else -> {}
        }
    }

    /**
     * Splits the requested permissions into special ones, those in SpecialPermissionList.names,
     * and normal ones, both in request order without duplicates, then moves two exceptions to the
     * normal group and packs the groups into a fresh ConfigIdFilter for the LocalVideosActivity
     * target.
     */
    fun splitPermissions(vararg permissions: String): ConfigIdFilter {
        val declaredPermissions = permissions.toList()
        val immediateGroup: MutableSet<String?> = LinkedHashSet()
        val specialGroup: MutableSet<String?> = LinkedHashSet()
        val sdkInt = Build.VERSION.SDK_INT
        val a = target as LocalVideosActivity
        val targetSdk = a.applicationInfo.targetSdkVersion
        for (perm in declaredPermissions) {
            if (SpecialPermissionList.names.contains(perm)) {
                specialGroup.add(perm)
            } else {
                immediateGroup.add(perm)
            }
        }
        // Background location joins the normal group on API 29, or on API 30 when the app targets
        // below 30; e.g. device 30 with targetSdk 29 moves it, while device 31 keeps it special.
        if (specialGroup.contains("android.permission.ACCESS_BACKGROUND_LOCATION") &&
            (sdkInt == 29 || (sdkInt == 30 && targetSdk < 30))
        ) {
            specialGroup.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            immediateGroup.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // Notifications move to the normal group only when both the device and the target SDK are
        // 33 or higher.
        if (specialGroup.contains("android.permission.POST_NOTIFICATIONS") &&
            sdkInt >= 33 && targetSdk >= 33
        ) {
            specialGroup.remove("android.permission.POST_NOTIFICATIONS")
            immediateGroup.add("android.permission.POST_NOTIFICATIONS")
        }
        val request = ConfigIdFilter()
        // The request starts with status -1 and an empty set for every outcome.
        request.statusCode = -1
        request.grantedPermissions = LinkedHashSet()
        request.deniedPermissions = LinkedHashSet()
        request.permanentDeniedPermissions = LinkedHashSet()
        request.skippedPermissions = LinkedHashSet()
        LinkedHashSet<String>()
        request.forwardedPermissions = LinkedHashSet()
        request.tempDeniedPermissions = LinkedHashSet()
        request.activity = a
        request.normalPermissions = immediateGroup
        request.specialPermissions = specialGroup
        return request
    }

}
