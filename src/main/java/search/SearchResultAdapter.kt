/*
 * Fills the search grid with one cell per item. Each cell shows the album's uto text and its ufo
 * cover through Glide, and a tap starts SkitDetailActivity with the album under "skit_model". The
 * owner sets context and items. Items may be of any type, and an element that is not a
 * SkitAlbumDetailConfig binds as a cell with no title.
 */
package search

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.SkitDetailActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig

/** Result grid of SearchActivity: album cover and title; a tap opens the album detail. */
class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.Holder>() {
    /**
     * Glide and the detail screen both need this. While it is null, cells still get their title
     * but no cover and no click listener.
     */
    var context: Context? = null
    var items: List<Any?>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A null items list counts as zero cells.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_section_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The safe cast turns any other element type into a null album, so the title is cleared
        // and Glide, given a null model, shows the placeholder.
        val album = items?.get(position) as? ServerSkitModelConfig.SkitAlbumDetailConfig
        val view = holder.itemView
        view.findViewById<TextView>(R.id.section_name).text = album?.uto
        // Leaves here without a context, after the title above has already been set.
        val host = context ?: return
        Glide.with(host).load(album?.ufo).placeholder(R.mipmap.ic_skits_small_default)
            .into(view.findViewById<ImageView>(R.id.section_cover))
        view.setOnClickListener {
            host.startActivity(Intent(host, SkitDetailActivity::class.java).putExtra("skit_model", album))
        }
    }
}
