/*
 * Hosts the bottom navigation and swaps one page at a time into nav_fragment. onCreate binds the
 * views, shows the home page, and only then registers itself as the selection listener. It then
 * compares a comma-separated list from AdFlags.secondAppConfig with ConfigCache.currentConfigKey
 * to choose between showServiceDialog and ServiceFallback.run.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.format.dark.video.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galrafen.video.doownloader.fragment.BrowserFragment
import com.galrafen.video.doownloader.fragment.DownloadFragment
import com.galrafen.video.doownloader.fragment.HomeSkitFragment
import com.galrafen.video.doownloader.fragment.VideoFragment
import com.galrafen.video.doownloader.fragment.WaterMarkerFragment
import config.AdFlags
import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener as ItemSelectedListener
import cache.ConfigCache
import service.ServiceFallback
import views.TaskState

class MainActivity : BaseActivity(), ItemSelectedListener {

    lateinit var binding: TaskState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.main_activity, null, false)
        // Views are bound by hand; the id of the first missing one is reported below.
        var missingId = R.id.bottom_navigation
        val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottom_navigation)
        if (bottomNavigation != null) {
            missingId = R.id.nav_fragment
            val navFragment = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nav_fragment)
            if (navFragment != null) {
                // missingId is set to place_view only after this lookup fails, at the end of the
                // enclosing block, so the throw still names it.
                val placeView = ViewBindings.findChildViewById<View>(view, R.id.place_view)
                if (placeView != null) {
                    val root = view as RelativeLayout
                    binding = TaskState(root, bottomNavigation, navFragment, placeView, 7)
                    setContentView(root)

                    // Any exception in this block is ignored, so the service check below runs
                    // either way.
                    try {
                        (binding.bottomNavigation as BottomNavigationView).itemIconTintList = null
                        (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.navigation_home
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.nav_fragment, HomeSkitFragment(), null)
                        // commitAllowingStateLoss commits even after the state has been saved, at
                        // the cost of the transaction being lost on restore.
                        transaction.commitAllowingStateLoss()
                        (binding.bottomNavigation as BottomNavigationView).setOnItemSelectedListener(this)
                    } catch (e: Exception) {
                    }


                    val task = AdFlags.secondAppConfig

                    val region = ConfigCache.currentConfigKey()

                    // Example: an entry list "us,GB" with the key "gb" gives true, since each
                    // entry is compared ignoring case. A null config or a null list gives false,
                    // and the loop keeps going after a match without changing the result.
                    val canUseService = if (task == null) false else {
                        val services = task.fgesazjqrc?.split(",")
                        var result = false
                        if (services != null) {
                            for (s in services) {
                                Log.d("MainActivity", "canUseService: $s")
                                if (s.equals(region, true)) {
                                    result = true
                                }
                            }
                        }
                        result
                    }

                    if (canUseService) {
                        showServiceDialog()
                    } else {
                        // When there is no match, ServiceFallback.run() runs on every start.
                        ServiceFallback.run()
                    }
                    return
                }
                missingId = R.id.place_view
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** Shows the tab's page in nav_fragment, replacing the page shown before. */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An unknown id returns false without any transaction. Each known tab gets a new fragment
        // instance, so the replaced page's state is not carried over.
        val fragment: Fragment = when (item.itemId) {
            R.id.navigation_home -> HomeSkitFragment()
            R.id.navigation_download -> DownloadFragment()
            R.id.navigation_browser -> BrowserFragment()
            R.id.navigation_favorites -> VideoFragment()
            R.id.navigation_water_marker -> WaterMarkerFragment()
            else -> return false
        }
        supportFragmentManager.beginTransaction().replace(R.id.nav_fragment, fragment, null).commitAllowingStateLoss()
        return true
    }


}
