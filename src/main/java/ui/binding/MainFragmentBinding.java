/*
 * Groups every view of a screen layout into final public fields: a banner, several RecyclerViews
 * and Lottie animations, a nested EmptyStateBinding and six section LinearLayouts. Nothing is
 * looked up here. The caller resolves each view and passes it in, and the constructor copies each
 * argument into the field of the same name. The binding therefore holds exactly what it was
 * handed, nulls included.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

import app.dispatch.EmptyStateBinding;

public final class MainFragmentBinding {
    /**
     * root is the FrameLayout argument, not the leading RelativeLayout layout, which the
     * constructor does not store.
     */
    public final FrameLayout root;
    public final Banner banner;
    public final LottieAnimationView loadingAnim;
    public final RecyclerView recommendList;
    /**
     * includeEmpty is a separate binding object, so its own views are reached through it rather
     * than through fields here.
     */
    public final EmptyStateBinding includeEmpty;
    public final LottieAnimationView refreshAnim;
    public final RecyclerView rankList;
    public final LottieAnimationView emptyAnim;
    public final RecyclerView categoryList;
    public final ShapeableImageView coverImage;
    public final RelativeLayout headerBar;
    public final RelativeLayout searchBar;
    public final ShapeableImageView avatar;
    public final ImageView logo;
    public final LottieAnimationView playAnim;
    public final RecyclerView continueList;
    public final RelativeLayout bottomBar;
    public final FrameLayout frameContainer;
    /**
     * sectionA to sectionF come from six consecutive LinearLayout parameters and are assigned in
     * that same order.
     */
    public final LinearLayout sectionA;
    public final LinearLayout sectionB;
    public final LinearLayout sectionC;
    public final LinearLayout sectionD;
    public final LinearLayout sectionE;
    public final LinearLayout sectionF;
    public final RelativeLayout overlayBar;
    public final LinearLayout toolbar;
    public final LottieAnimationView tabAnim;
    public final RecyclerView tabList;
    public final LottieAnimationView spinner;
    public final View divider;
    public final RecyclerView gridList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LottieAnimationView hintAnim;
    public final RecyclerView footerList;
    
    /**
     * Arguments are positional and many share a type (seven RecyclerViews, seven
     * LottieAnimationViews, seven LinearLayouts counting toolbar). Swapping two of the same type
     * still compiles and silently binds the wrong view.
     */
    public MainFragmentBinding(RelativeLayout layout, FrameLayout root, Banner banner, LottieAnimationView loadingAnim,
            RecyclerView recommendList, EmptyStateBinding includeEmpty, LottieAnimationView refreshAnim, RecyclerView rankList,
            LottieAnimationView emptyAnim, RecyclerView categoryList, ShapeableImageView coverImage, RelativeLayout headerBar,
            RelativeLayout searchBar, ShapeableImageView avatar, ImageView logo, LottieAnimationView playAnim,
            RecyclerView continueList, RelativeLayout bottomBar, FrameLayout frameContainer, LinearLayout sectionA,
            LinearLayout sectionB, LinearLayout sectionC, LinearLayout sectionD, LinearLayout sectionE,
            LinearLayout sectionF, RelativeLayout overlayBar, LinearLayout toolbar, LottieAnimationView tabAnim,
            RecyclerView tabList, LottieAnimationView spinner, View divider, RecyclerView gridList, TextView titleText,
            TextView subtitleText, LottieAnimationView hintAnim, RecyclerView footerList) {
        // Because root takes the second parameter, callers must still pass the outer
        // RelativeLayout first, even though it is discarded.
        this.root = root;
        this.banner = banner;
        this.loadingAnim = loadingAnim;
        this.recommendList = recommendList;
        this.includeEmpty = includeEmpty;
        this.refreshAnim = refreshAnim;
        this.rankList = rankList;
        this.emptyAnim = emptyAnim;
        this.categoryList = categoryList;
        this.coverImage = coverImage;
        this.headerBar = headerBar;
        this.searchBar = searchBar;
        this.avatar = avatar;
        this.logo = logo;
        this.playAnim = playAnim;
        this.continueList = continueList;
        this.bottomBar = bottomBar;
        this.frameContainer = frameContainer;
        this.sectionA = sectionA;
        this.sectionB = sectionB;
        this.sectionC = sectionC;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
        this.sectionF = sectionF;
        this.overlayBar = overlayBar;
        this.toolbar = toolbar;
        this.tabAnim = tabAnim;
        this.tabList = tabList;
        this.spinner = spinner;
        this.divider = divider;
        this.gridList = gridList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintAnim = hintAnim;
        // Every field is final and set exactly once here, so a binding cannot be repointed after
        // construction; a new instance is needed to rebind.
        this.footerList = footerList;
    }
}
