/*
 * Supplies a fixed list of fragments to a ViewPager: getItem returns the fragment at the given
 * index, and getCount reports the list size, or 0 when the list is null so the pager shows no
 * pages.
 */
package com.brirevio.bqchble.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页两个控车页面的适配器。FragmentPagerAdapter 会调用各页的 setUserVisibleHint，
 * MainTwoFragment 靠它切换 CodeConfig.isChangeBle。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ViewPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so after changing its contents the caller must call
        // notifyDataSetChanged.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
