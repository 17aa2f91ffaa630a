/*
 * Feeds the banner widget of MainShortActivity with one page per album. Each page is a full-size,
 * centre-cropped ImageView built in code with no layout inflated, and the album's cover image is
 * loaded into it with Glide, with a default large cover image as the placeholder.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.format.dark.video.R
import com.galrafen.video.doownloader.activity.BaseActivity
import com.galrafen.video.doownloader.activity.MainShortActivity
import com.galrafen.video.doownloader.model.ServerSkitModelConfig
import com.youth.banner.adapter.BannerAdapter

/** Banner pages of MainShortActivity: the big cover of each "banner"-tagged album. */
class HomeBannerAdapter(
    val activity: MainShortActivity,
    list: List<ServerSkitModelConfig.SkitAlbumDetailConfig>?
) : BannerAdapter<ServerSkitModelConfig.SkitAlbumDetailConfig, HomeBannerAdapter.Holder>(list) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindView(holder: Holder, data: ServerSkitModelConfig.SkitAlbumDetailConfig?, position: Int, size: Int) {
        // The URL comes from the album's dvik value through BaseActivity.splitAndTrimAt with 2; a
        // null album passes null through.
        Glide.with(activity).load(BaseActivity.splitAndTrimAt(2, data?.dvik))
            .placeholder(R.mipmap.ic_skits_big_default).into(holder.image)
    }
}
