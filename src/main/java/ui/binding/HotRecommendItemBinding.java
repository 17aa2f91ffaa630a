/*
 * Inflates the hot-recommendation item layout and binds its cover image and two text views, and
 * fails at once if any of them is missing. All lookups happen in the static inflate method; the
 * constructor only stores what it is given.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.format.dark.video.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class HotRecommendItemBinding {
    public final LinearLayout root;
    public final ShapeableImageView cover;
    public final TextView nameText;
    public final TextView episodesText;
    
    public HotRecommendItemBinding(LinearLayout container, ShapeableImageView shapeableImageView, TextView textView, TextView textView2) {
        this.root = container;
        this.cover = shapeableImageView;
        this.nameText = textView;
        this.episodesText = textView2;
    }
    
    public static HotRecommendItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent supplies layout params for the root, but attachToRoot is false, so the caller
        // adds the view itself.
        View view = inflater.inflate(R.layout.hot_recommend_adapter, parent, false);
        // id always holds the view being looked up, so the exception names the first one missing;
        // for example, if the cover is found but txt_skit_name is absent, the message names
        // txt_skit_name.
        int id = R.id.ic_skit_cover;
        ShapeableImageView cover = ViewBindings.findChildViewById(view, R.id.ic_skit_cover);
        if (cover != null) {
            id = R.id.txt_skit_name;
            TextView nameText = ViewBindings.findChildViewById(view, R.id.txt_skit_name);
            if (nameText != null) {
                id = R.id.txt_total_episodes;
                TextView episodesText = ViewBindings.findChildViewById(view, R.id.txt_total_episodes);
                // The root is cast to LinearLayout, so a layout with any other root type throws
                // ClassCastException.
                if (episodesText != null)
                    return new HotRecommendItemBinding((LinearLayout)view, cover, nameText, episodesText);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw (new NullPointerException("Missing required view with ID: ".concat(resourceName)));
    }
}
