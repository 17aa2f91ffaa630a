package com.galrafen.video.doownloader.tools

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import appcontext.AppContextProvider
import com.galrafen.video.doownloader.activity.HotSplashActivity
import com.galrafen.video.doownloader.activity.SplashActivity
import config.AdFlags

/**
 * The application: sets the app context holder, and when the app comes back to the front (not
 * from the system picker, not while a full-screen ad or a splash is showing) opens the hot splash.
 */
class MyGlobalApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var wentToBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextProvider.init(this)
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities != 1 || !wentToBackground) return
        wentToBackground = false
        if (AdFlags.isPickingFile) {
            AdFlags.isPickingFile = false
            return
        }
        if (activity is SplashActivity || activity is HotSplashActivity || AdFlags.fullScreenAdShowing) return
        AdFlags.showingHotSplash = true
        AdFlags.fullScreenAdShowing = true
        activity.startActivity(Intent(activity, HotSplashActivity::class.java))
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities == 0) wentToBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        lateinit var instance: MyGlobalApplication
    }
}
