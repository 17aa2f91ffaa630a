/*
 * The view-lookup helper the generated view bindings call (androidx ViewBindings.findChildViewById
 * under an obfuscated name): finds the view with the id among the children of the root.
 */
package android.support.v4.media.session;

import android.view.View;
import android.view.ViewGroup;

public final class pvcccpcpcc_2 {
    private pvcccpcpcc_2() {
    }

    public static View vccpcpp(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
