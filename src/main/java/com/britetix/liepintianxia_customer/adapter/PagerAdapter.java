/*
 * Supplies a ViewPager with fragments and tab titles, both held in lists that are set from
 * outside. The page count comes from the fragment list, and titles are looked up by the same
 * position.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> viewPagerFragments;
    private List<String> list;

    /**
     * 默认构造器
     */
    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> list) {
        if (this.list!=null){
            this.list.clear();
        }
        this.list = list;
    }

    /**
     * This must be called before the pager asks for items or the count, because both read this
     * list directly.
     */
    public void setFragments(ArrayList<Fragment> viewPagerFragments){
        this.viewPagerFragments = viewPagerFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return viewPagerFragments.get(position);
    }

    @Override
    public int getCount() {
        return viewPagerFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setTitles must have given a title for every fragment position, or this lookup fails.
        return list.get(position);
    }
}
