/*
 * Pager adapter over a list of fragments and a parallel list of titles, where both lists are
 * indexed by the same page position.
 */
package com.renrato.vlcinternal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A state pager adapter removes its fragments when the ViewPager gets a new adapter, so a newly
 * chosen section shows its own fragments.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final ArrayList<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance, not a new one; the lists are held by reference, so later
        // changes to them show up here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
