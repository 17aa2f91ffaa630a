package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.galrafen.video.doownloader.activity.HotSplashActivity
import com.galrafen.video.doownloader.activity.SplashActivity
import config.AdFlags

/**
 * Starts HotSplashActivity (the app-open ad) when the app comes back to the foreground: the first
 * activity started after every activity of the app had stopped. Not on the cold start, not over
 * the launcher splash or the hot splash itself, and not while a hot splash is already up
 * (AdFlags.showingHotSplash) or the launcher splash still runs (AdFlags.splashRunning), and not on
 * the return from the file picker (AdFlags.isPickingFile, cleared here). While the
 * hot splash is up, AdFlags.blockResumeAd keeps the screens under it from loading native ads.
 * The application registers it once (registerActivityLifecycleCallbacks).
 */
class HotSplashStarter : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    private var inBackground = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount != 1 || !inBackground) return
        inBackground = false
        if (activity is SplashActivity || activity is HotSplashActivity) return
        if (AdFlags.showingHotSplash || AdFlags.splashRunning) return
        // Coming back from the system file picker (AddWaterMarkerActivity) is no return to the app.
        if (AdFlags.isPickingFile) {
            AdFlags.isPickingFile = false
            return
        }
        AdFlags.showingHotSplash = true
        AdFlags.blockResumeAd = true
        activity.startActivity(Intent(activity, HotSplashActivity::class.java))
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) inBackground = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is HotSplashActivity) {
            AdFlags.showingHotSplash = false
            AdFlags.blockResumeAd = false
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
