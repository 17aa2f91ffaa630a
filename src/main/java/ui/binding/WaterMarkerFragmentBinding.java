package ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EmptyStateBinding;

/**
 * The view binding of water_marker_fragment: its root, native-ad frame, "add watermark" row,
 * demo-video grid and the included empty state. kind is the binding's layout tag (7).
 */
public final class WaterMarkerFragmentBinding {
    public final RelativeLayout root;
    public final FrameLayout adFrameLat;
    public final LinearLayout addWaterMarker;
    public final RecyclerView demoVideoRecycleView;
    public final EmptyStateBinding emptyView;
    public final int kind;

    public WaterMarkerFragmentBinding(RelativeLayout root, FrameLayout adFrame, LinearLayout addRow, RecyclerView recycler,
                       EmptyStateBinding emptyState, int kind) {
        this.root = root;
        this.adFrameLat = adFrame;
        this.addWaterMarker = addRow;
        this.demoVideoRecycleView = recycler;
        this.emptyView = emptyState;
        this.kind = kind;
    }
}
