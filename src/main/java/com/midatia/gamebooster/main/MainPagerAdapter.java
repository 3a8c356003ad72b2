/*
 * Feeds a ViewPager its fragments in the order they were added, one page per list entry.
 */
package com.midatia.gamebooster.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Position must be within 0 and getCount() minus one, or the list get throws.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager treat all pages as changed on
        // notifyDataSetChanged, so it rebuilds them instead of keeping old ones.
        return POSITION_NONE;
    }

    /**
     * A fragment added after the pager is attached appears only once notifyDataSetChanged is
     * called.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
