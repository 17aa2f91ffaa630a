/*
 * Binds ranked albums into skit_list_item rows. Each row gets a rank (position plus one), the uto
 * title, a ufo cover loaded by Glide, and a click that opens SkitDetailActivity with the album
 * under "skit_model" and then asks the activity for an interstitial ad. The owner sets activity
 * and items; without an activity, rows show only rank and title.
 */
package skitlist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/** Rankings list of PopularShortActivity: rank, cover and title; a tap opens the album detail. */
class SkitListAdapter : RecyclerView.Adapter<SkitListAdapter.Holder>() {
    /**
     * Serves as the Glide host, starts the detail screen and shows the interstitial.
     */
    var activity: BaseActivity? = null
    var items: List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.skit_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items?.get(position)
        val view = holder.itemView
        // The rank comes from the position, not from the album, so it follows list order: the
        // first row reads 1.
        view.findViewById<TextView>(R.id.skit_rank).text = (position + 1).toString()
        view.findViewById<TextView>(R.id.skit_name).text = item?.uto
        val host = activity ?: return
        Glide.with(host).load(item?.ufo).placeholder(R.mipmap.ic_skits_small_default)
            .into(view.findViewById<ImageView>(R.id.skit_cover))
        view.setOnClickListener {
            host.startActivity(Intent(host, SkitDetailActivity::class.java).putExtra("skit_model", item))
            // Runs after startActivity, so the ad is requested while the detail screen is opening.
            host.showInterstitialAd(1899275041842008064L, true, null)
        }
    }
}
