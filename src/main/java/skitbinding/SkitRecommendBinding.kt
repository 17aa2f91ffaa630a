package skitbinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/** Views of skit_recommend_activity (RecommendSkitActivity). */
class SkitRecommendBinding(
    val root: LinearLayout,
    val adFrame: FrameLayout,
    val icFinish: ImageView,
    val latPlay: RelativeLayout,
    val name: TextView,
    val playViewPager: ViewPager2
)
