/*
 * Supplies ViewPager pages from a caller-owned list of BaseFragment, one page per element, in list
 * order.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlaria.ydx.passenger.beta.base.BaseFragment;

import java.util.List;

/**
 * ViewPager 的页面适配器，每页一个 Fragment
 */
public class CardTypeAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public CardTypeAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is held by reference, not copied; after changing it, call notifyDataSetChanged
        // on this adapter so the pager sees the new count.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
