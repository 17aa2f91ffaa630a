package com.galrafen.video.doownloader.tools

import android.app.Application
import app.lifecycle.HotSplashStarter
import appcontext.AppContextProvider

/**
 * The application: sets the app context holder, and lets HotSplashStarter open the hot splash when
 * the app comes back to the front.
 */
class MyGlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextProvider.init(this)
        registerActivityLifecycleCallbacks(HotSplashStarter())
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyGlobalApplication
    }
}
