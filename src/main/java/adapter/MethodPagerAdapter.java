/*
 * Supplies ViewPager2 with four fixed pages, creating MethodFirstFragment through
 * MethodFourthFragment for positions 0 to 3.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galrafen.video.doownloader.fragment.method.MethodFirstFragment;
import com.galrafen.video.doownloader.fragment.method.MethodFourthFragment;
import com.galrafen.video.doownloader.fragment.method.MethodSecondFragment;
import com.galrafen.video.doownloader.fragment.method.MethodThirdFragment;

public final class MethodPagerAdapter extends FragmentStateAdapter {
    public MethodPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final Fragment createFragment(int position) {
        // A new fragment instance is returned on every call rather than a cached one.
        switch (position) {
            case 0:
                return new MethodFirstFragment();
            case 1:
                return new MethodSecondFragment();
            case 2:
                return new MethodThirdFragment();
            case 3:
                return new MethodFourthFragment();
            // Positions outside 0 to 3 fall back to the fourth page instead of failing.
            default:
                return new MethodFourthFragment();
        }
    }

    @Override
    public final int getItemCount() {
        return 4;
    }
}
