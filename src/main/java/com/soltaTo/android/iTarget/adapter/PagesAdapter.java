package com.soltaTo.android.iTarget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of a ViewPager, a fixed fragment each; only the page shown is resumed.
 */
public class PagesAdapter extends FragmentPagerAdapter {

    private final Fragment[] pages;

    public PagesAdapter(FragmentManager fragmentManager, Fragment... pages) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }
}
