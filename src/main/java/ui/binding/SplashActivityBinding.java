/*
 * Inflates the splash screen layout, checks that six child views exist and keeps three of them in
 * final fields: a loading layer, a progress bar and a progress text. inflate does all the lookups;
 * the constructor only stores what it receives.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.format.dark.video.R;

public final class SplashActivityBinding {
    public final RelativeLayout root;
    public final RelativeLayout loadingLayer;
    public final ProgressBar progressBar;
    public final TextView progressText;
    
    public SplashActivityBinding(RelativeLayout container, RelativeLayout loadLatLoading, ProgressBar loadStartProgress,
        TextView progressValue) {
        this.root = container;
        this.loadingLayer = loadLatLoading;
        this.progressBar = loadStartProgress;
        this.progressText = progressValue;
    }
    
    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must attach root
        // itself.
        View view = inflater.inflate(R.layout.splash_activity, null, false);
        // id tracks the view being looked up, so the thrown message names the first one missing;
        // for example, if only progress_value is absent, the message names progress_value.
        int id = R.id.continue_loading;
        // continue_loading, indicate_animate and progress_lat must exist but are not stored.
        // Removing any of them from the layout makes inflate throw, even though the binding keeps
        // no reference to them.
        LottieAnimationView refreshAnim = ViewBindings.findChildViewById(view, R.id.continue_loading);
        if (refreshAnim != null) {
            id = R.id.indicate_animate;
            ImageView emptyAnim = ViewBindings.findChildViewById(view, R.id.indicate_animate);
            if (emptyAnim != null) {
                id = R.id.load_ad_loading_lat;
                RelativeLayout loadingLayer = ViewBindings.findChildViewById(view, R.id.load_ad_loading_lat);
                if (loadingLayer != null) {
                    id = R.id.load_start_progress;
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.load_start_progress);
                    if (progressBar != null) {
                        id = R.id.progress_lat;
                        LinearLayout progressLayout = ViewBindings.findChildViewById(view, R.id.progress_lat);
                        if (progressLayout != null) {
                            id = R.id.progress_value;
                            TextView progressText = ViewBindings.findChildViewById(view, R.id.progress_value);
                            // The root is cast to RelativeLayout, so any other root type throws
                            // ClassCastException here.
                            if (progressText != null)
                                return new SplashActivityBinding((RelativeLayout)view, loadingLayer, progressBar, progressText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the tracked id into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw (new NullPointerException("Missing required view with ID: ".concat(resourceName)));
    }
}
