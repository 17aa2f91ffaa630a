package ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * root is the FrameLayout second argument. The leading RelativeLayout layout argument is not
 * stored.
 */
public final class SearchBarBinding {
    public final FrameLayout root;
    public final EditText searchInput;
    public final ImageView clearIcon;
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
    
    /**
     * Seven RelativeLayout and three LinearLayout parameters are positional, so swapping two of
     * the same type compiles silently but wires the wrong view. The order must match the field
     * assignments below.
     */
    public SearchBarBinding(RelativeLayout layout, FrameLayout root, EditText searchInput, ImageView clearIcon,
        RelativeLayout historyLayer, RelativeLayout resultLayer, RelativeLayout tagLayer, RelativeLayout filterLayer, 
        RelativeLayout emptyLayer, LinearLayout actionRow, RelativeLayout suggestLayer, RelativeLayout headerLayer, 
        TextView titleText, ImageView backIcon, LinearLayout bottomRow, ImageView searchIcon, LinearLayout footerRow) {
        this.root = root;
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
}
