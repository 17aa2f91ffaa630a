/*
 * Reacts to tab changes in one of two roles set by the int given at construction. With mode 0 it
 * restyles the tab through the skit fragment on both select and unselect. Otherwise it moves a
 * ViewPager2 to the selected tab's position and ignores unselect. The target must be the type its
 * mode expects, or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;

import com.galrafen.video.doownloader.fragment.HomeSkitFragment;

public final class SkitTabListener implements OnTabSelectedListener {

    // 0: target is a HomeSkitFragment, otherwise a ViewPager2.
    public final int mode;

    public final Object target;

    public SkitTabListener(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void onTabReselected(Tab tab) {
    }

    @Override
    public final void onTabSelected(Tab tab) {
        switch (mode) {
            case 0:
                Log.d("SkitFragment", "onTabSelected: ");
                HomeSkitFragment.animateTabText((HomeSkitFragment) this.target, tab, 14.0f, 18.0f, true);
                return;
            default:
                ((ViewPager2) this.target).setCurrentItem(tab.getPosition(), true);
                return;
        }
    }

    @Override
    public final void onTabUnselected(Tab tab) {
        switch (mode) {
            case 0:
                // Mirrors the select call: the two float values are swapped and the flag is false.
                HomeSkitFragment.animateTabText((HomeSkitFragment) this.target, tab, 18.0f, 14.0f, false);
                return;
            default:
                return;
        }
    }
}
