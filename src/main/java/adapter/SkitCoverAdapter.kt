/*
 * Lists skit album covers from SkitAlbumDetailConfig entries, one ShapeableImageView per
 * skit_cover_adapter row. onCreateViewHolder keeps the cover in a ConnectionPool binding on a
 * HeaderViewHolder. onBindViewHolder loads the item's ufo through Glide and attaches a
 * ClickListener carrying the album.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import app.dispatch.ConnectionPool
import appcontext.AppContextProvider

class SkitCoverAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var activity:BaseActivity? = null
    var items: List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = null
    override fun getItemCount (): Int {
        return items?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.skit_cover_adapter, parent, false)

        // Only the cover is looked up, and without it the row cannot be built, so the exception
        // names ic_skit_cover.
        val cover = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_skit_cover)
        if (cover == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ic_skit_cover))
        }
        val root = view as LinearLayout
        val item = ConnectionPool(25, root, cover)
        val holder = HeaderViewHolder(root)
        holder.binding = item
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HeaderViewHolder
        val item = items?.get(position)
        // This uses the application context from AppContextProvider, so binding never depends on
        // activity being set.
        val context = AppContextProvider.getAppContext()
        com.bumptech.glide.Glide.with(context).load(item?.ufo).centerCrop().placeholder(R.mipmap.ic_skits_small_default).into(holder.binding.cover as ShapeableImageView)
        (holder.binding.root as LinearLayout).setOnClickListener(ClickListener(9,this,item))



    }
}
