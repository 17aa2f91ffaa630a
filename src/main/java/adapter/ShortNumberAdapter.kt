/*
 * Shows a ranked strip of skit albums from SkitAlbumDetailConfig entries, each row carrying a
 * cover image and a rank badge. onCreateViewHolder checks the number_short_adapter layout for its
 * three views and keeps two of them in a BannerItemBinding on a PosterViewHolder. onBindViewHolder
 * loads the cover through Glide with activity, sets the badge by position and attaches a
 * ClickListener carrying the album. activity and items are assigned from outside, and while
 * activity is null no cover load is started.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.format.dark.video.R
import com.google.android.material.imageview.ShapeableImageView
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import ui.binding.BannerItemBinding

class ShortNumberAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var activity:BaseActivity? = null
    var items: List<ServerSkitModelConfig.SkitAlbumDetailConfig>? = null
    override fun getItemCount (): Int {
        return items?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.number_short_adapter, parent, false)

        // missingId follows the lookups, so the exception names the first absent view.
        var missingId = R.id.ic_number
        val numberIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_number)
        if (numberIcon != null) {
            missingId = R.id.ic_skit_cover
            val cover = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ic_skit_cover)
            if (cover != null) {
                missingId = R.id.txt_drama_sort
                // txt_drama_sort is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.txt_drama_sort) != null) {
                    val root = view as RelativeLayout
                    val item = BannerItemBinding(root, numberIcon, cover)
                    val holder = PosterViewHolder(root)
                    holder.item = item
                    return holder
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PosterViewHolder
        val item = items?.get(position)

        try {
            // The value is typed Any because it holds either the splitAndTrimAt result or an Int
            // drawable id. When dvik is null or the call returns null, the default drawable id is
            // used.
            var imgResource: Any
            if (activity!=null){
                imgResource = BaseActivity.splitAndTrimAt(0, item?.dvik)?:R.mipmap.ic_number_skit_default
            }
            else{
                imgResource = R.mipmap.ic_number_skit_default
            }

            // apply runs only for a non-null activity, which serves as both of the first two
            // arguments in the Glide chain.
            activity?.apply {
                com.bumptech.glide.Glide.with(this).load(imgResource).centerCrop().placeholder(R.mipmap.ic_number_skit_default)
                    .into(holder.item.thumbnail)
            }

            // This is called for every position, so rows past the tenth still reach
            // bindNumberImage.
            bindNumberImage(holder,position)
            holder.item.root.setOnClickListener(ClickListener(5,this,item))
        }catch (e: Exception){
            // Binding failures leave the item as it is
        }

    }

    companion object {
        // Shows the rank badge for the first ten positions
        @JvmStatic
        fun bindNumberImage(holder: PosterViewHolder, position: Int) {
            // Positions are zero-based, so position 3 shows ic_number_4. Positions 10 and above
            // clear the image a recycled row may still show.
            when (position) {
                0 -> holder.item.icon.setImageResource(R.mipmap.ic_number_1)
                1 -> holder.item.icon.setImageResource(R.mipmap.ic_number_2)
                2 -> holder.item.icon.setImageResource(R.mipmap.ic_number_3)
                3 -> holder.item.icon.setImageResource(R.mipmap.ic_number_4)
                4 -> holder.item.icon.setImageResource(R.mipmap.ic_number_5)
                5 -> holder.item.icon.setImageResource(R.mipmap.ic_number_6)
                6 -> holder.item.icon.setImageResource(R.mipmap.ic_number_7)
                7 -> holder.item.icon.setImageResource(R.mipmap.ic_number_8)
                8 -> holder.item.icon.setImageResource(R.mipmap.ic_number_9)
                9 -> holder.item.icon.setImageResource(R.mipmap.ic_number_10)
                else -> holder.item.icon.setImageDrawable(null)
            }

        }
    }
}
