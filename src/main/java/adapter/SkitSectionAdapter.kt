package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.listener.MainShortSkitClickListener
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/**
 * One home section row of MainShortActivity: album covers with their titles, or (type 0) the
 * leaderboard of the three top albums. A tap on a section album opens it through
 * MainShortSkitClickListener; on the leaderboard, a rank opens its album and the board itself the
 * rankings (SkitClickListener).
 */
class SkitSectionAdapter(
    val activity: MainShortActivity,
    val items: List<ServerSkitModelConfig.SkitAlbumDetailConfig>
) : RecyclerView.Adapter<SkitSectionAdapter.Holder>() {

    /** The host SkitClickListener starts the album screens from and asks for interstitials. */
    @JvmField val context: BaseActivity? = activity

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].type == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.home_leaderboard_item else R.layout.home_section_item
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        val board = item.leaderboardItem
        if (getItemViewType(position) == 0 && board != null) {
            view.setOnClickListener(SkitClickListener(this, item, 0))
            bindRank(view.findViewById(R.id.rank_1), board.rank1, board.rank1Value, board.rank1SkitModelConfig)
            bindRank(view.findViewById(R.id.rank_2), board.rank2, board.rank2Value, board.rank2SkitModelConfig)
            bindRank(view.findViewById(R.id.rank_3), board.rank3, board.rank3Value, board.rank3SkitModelConfig)
            return
        }
        view.findViewById<TextView>(R.id.section_name).text = item.uto
        Glide.with(activity).load(item.ufo).placeholder(R.mipmap.ic_skits_small_default)
            .into(view.findViewById<ImageView>(R.id.section_cover))
        view.setOnClickListener(MainShortSkitClickListener(activity, Pair(item, position), 0))
    }

    private fun bindRank(
        text: TextView, rank: Int, value: String?,
        album: ServerSkitModelConfig.SkitAlbumDetailConfig?
    ) {
        text.text = "$rank. ${album?.uto.orEmpty()}  $value"
        text.setOnClickListener(SkitClickListener(this, album, 1))
    }
}
