/*
 * Serves a fixed list of Fragment pages, supplied by the caller, to a ViewPager, one page per
 * element.
 */
package com.dorlaria.ydx.passenger.beta.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 聊天页底部面板的 Fragment 适配器，每页一个 Fragment
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager has no position at which to call getItem.
        return fragments == null ? 0 : fragments.size();
    }
}
