package com.google.firebase.messaging;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EmptyStateBinding;

/**
 * An app view binding under an invented name (not a Firebase class): water_marker_fragment's root,
 * native-ad frame (cvpvcppvvp), "add watermark" row (vccccvccv), demo-video grid (cppcvvvc) and the
 * included empty state (cvcvvcvcv). The callers cast every field, so they are held as Object.
 * kind is the binding's layout tag (7).
 */
public final class vccccvccv_2 {
    public final RelativeLayout root;
    public final Object cvpvcppvvp;
    public final Object vccccvccv;
    public final Object cppcvvvc;
    public final Object cvcvvcvcv;
    public final int kind;

    public vccccvccv_2(RelativeLayout root, FrameLayout adFrame, LinearLayout addRow, RecyclerView recycler,
                       EmptyStateBinding emptyState, int kind) {
        this.root = root;
        this.cvpvcppvvp = adFrame;
        this.vccccvccv = addRow;
        this.cppcvvvc = recycler;
        this.cvcvvcvcv = emptyState;
        this.kind = kind;
    }
}
