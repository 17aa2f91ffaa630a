/*
 * Shows the installed app version.
 */
package com.galrafen.video.doownloader.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.format.dark.video.R

class AppVersionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_version_activity)
        findViewById<ImageView>(R.id.ic_finish).setOnClickListener { finish() }
        // Any exception from the package lookup yields null instead of crashing, so the screen
        // still opens.
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        // A null version, whether from a failed lookup or a package without versionName, shows as
        // "Version 1.0".
        findViewById<TextView>(R.id.version_name).text = "Version " + (version ?: "1.0")
    }
}
