/*
 * Supplies the recommendation carousel's pages from skit_carousel_item. Each page shows the
 * album's uto, a cover loaded from BaseActivity.splitAndTrimAt(2, dvik) and whatever player the
 * activity's previewPlayer hands out for that position. Pages wrap around items by modulo, so
 * items must be set before pages are bound, and the activity decides which position gets a player.
 */
package skit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.RecommendSkitActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/**
 * Pages of the recommendation carousel. The page count is Int.MAX_VALUE so the carousel can be
 * swiped without end; page p shows album p % items.size, the selected page also its preview player.
 */
class CarouselAdapter(val activity: RecommendSkitActivity) : RecyclerView.Adapter<CarouselAdapter.Holder>() {
    var items: List<ServerSkitModelConfig.SkitAlbumDetailConfig> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * An empty list gives 0 pages, which also keeps onBindViewHolder from taking position % 0.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.skit_carousel_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Example: with 3 albums, position 7 shows album 7 % 3 = 1.
        val item = items[position % items.size]
        holder.itemView.findViewById<TextView>(R.id.carousel_name).text = item.uto
        Glide.with(activity).load(BaseActivity.splitAndTrimAt(2, item.dvik))
            .placeholder(R.mipmap.ic_skits_big_default)
            .into(holder.itemView.findViewById<ImageView>(R.id.carousel_cover))
        val preview = holder.itemView.findViewById<PlayerView>(R.id.carousel_player)
        preview.player = activity.previewPlayer(position)
        // Recycled holders are checked again here, so a page that no longer gets a player hides
        // its preview view.
        preview.visibility = if (preview.player == null) View.GONE else View.VISIBLE
    }
}
