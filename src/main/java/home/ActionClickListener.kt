package home

import android.content.Intent
import android.view.View
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.activity.MenuActivity
import com.galrafen.video.doownloader.activity.SearchActivity
import com.galrafen.video.doownloader.activity.SplashActivity

/** Header and empty-state taps on MainShortActivity: 0 retry (the splash fetches the albums again and opens home), 2 search, 3 settings menu. */
class ActionClickListener(val activity: MainShortActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, SplashActivity::class.java))
                activity.finish()
            }
            2 -> activity.startActivity(Intent(activity, SearchActivity::class.java))
            else -> activity.startActivity(Intent(activity, MenuActivity::class.java))
        }
    }
}
