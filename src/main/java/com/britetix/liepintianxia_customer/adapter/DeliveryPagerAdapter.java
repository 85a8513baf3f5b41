package com.britetix.liepintianxia_customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:
 * 投递记录设置viewPager适配器
 */
public class DeliveryPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> viewPagerFragments;
    private List<String> list;

    public DeliveryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> list) {
        // Clears the previous list before replacing it, which also empties that list for any other
        // holder of it; the same list handed in again is kept.
        if (this.list != null && this.list != list) {
            this.list.clear();
        }
        this.list = list;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        viewPagerFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments and titles must be set before the pager first queries them, and both lists
        // must hold the same number of entries.
        return viewPagerFragments.get(position);
    }

    @Override
    public int getCount() {
        return viewPagerFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }
}
