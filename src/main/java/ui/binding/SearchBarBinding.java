/*
 * Binds the views of the add_water_marker_activity layout into final public fields. inflate
 * inflates the layout, looks up each child by ID and hands the children in order to the
 * constructor, which copies them into fields. Most field names differ from the IDs they come from,
 * so the mapping is fixed only by argument position.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.format.dark.video.R;

/**
 * root is the leading RelativeLayout layout argument; the FrameLayout second argument is the ad
 * frame.
 */
public final class SearchBarBinding {
    public final RelativeLayout root;
    public final FrameLayout adFrameLat;
    public final EditText searchInput;
    public final ImageView clearIcon;
    /**
     * The five layers historyLayer to emptyLayer come from lat_center, lat_top_right,
     * lat_bottom_left, lat_top_left and lat_bottom_right, in that order.
     */
    public final RelativeLayout historyLayer;
    public final RelativeLayout resultLayer;
    public final RelativeLayout tagLayer;
    public final RelativeLayout filterLayer;
    public final RelativeLayout emptyLayer;
    public final LinearLayout actionRow;
    public final RelativeLayout suggestLayer;
    public final RelativeLayout headerLayer;
    public final TextView titleText;
    public final ImageView backIcon;
    public final LinearLayout bottomRow;
    public final ImageView searchIcon;
    public final LinearLayout footerRow;
    
    public SearchBarBinding(RelativeLayout layout, FrameLayout root, EditText searchInput, ImageView clearIcon,
        RelativeLayout historyLayer, RelativeLayout resultLayer, RelativeLayout tagLayer, RelativeLayout filterLayer, 
        RelativeLayout emptyLayer, LinearLayout actionRow, RelativeLayout suggestLayer, RelativeLayout headerLayer, 
        TextView titleText, ImageView backIcon, LinearLayout bottomRow, ImageView searchIcon, LinearLayout footerRow) {
        this.root = layout;
        this.adFrameLat = root;
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.historyLayer = historyLayer;
        this.resultLayer = resultLayer;
        this.tagLayer = tagLayer;
        this.filterLayer = filterLayer;
        this.emptyLayer = emptyLayer;
        this.actionRow = actionRow;
        this.suggestLayer = suggestLayer;
        this.headerLayer = headerLayer;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.bottomRow = bottomRow;
        this.searchIcon = searchIcon;
        this.footerRow = footerRow;
    }

    /** Inflates add_water_marker_activity and binds its views (AddWaterMarkerActivity). */
    public static SearchBarBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must attach root
        // itself; the cast requires a RelativeLayout root.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.add_water_marker_activity, null, false);
        // Arguments map by position: ad_frame_lat becomes adFrameLat, water_text becomes
        // searchInput, ic_finish becomes clearIcon, video_name becomes titleText and generate_lat
        // becomes footerRow. findViewById returns null for an absent ID, so unlike the other
        // inflate methods a missing view leaves a null field instead of throwing. A view of the
        // wrong type fails with ClassCastException when it is passed to its typed parameter.
        return new SearchBarBinding(layout, layout.findViewById(R.id.ad_frame_lat), layout.findViewById(R.id.water_text),
            layout.findViewById(R.id.ic_finish), layout.findViewById(R.id.lat_center), layout.findViewById(R.id.lat_top_right),
            layout.findViewById(R.id.lat_bottom_left), layout.findViewById(R.id.lat_top_left), layout.findViewById(R.id.lat_bottom_right),
            layout.findViewById(R.id.select_video_lat), layout.findViewById(R.id.lat_select_picture), layout.findViewById(R.id.lat_select_video),
            layout.findViewById(R.id.video_name), layout.findViewById(R.id.ic_change_video), layout.findViewById(R.id.video_preview_lat),
            layout.findViewById(R.id.ic_video_preview), layout.findViewById(R.id.generate_lat));
    }
}
