/*
 * Pages over a fragment list and a title list that are set separately. The same position indexes
 * both lists, so they must be equal in length and set before the pager asks for pages.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MDCRecordPageAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> viewPagerFragments;
    private List<String> list;

    public MDCRecordPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears the previously held list before replacing it, which also empties that list object for
     * anyone else holding it.
     */
    public void setTitles(List<String> list) {
        if (this.list != null)
            this.list.clear();
        this.list = list;
    }

    public void setFragments(ArrayList<Fragment> viewPagerFragments) {
        this.viewPagerFragments = viewPagerFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return viewPagerFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragments; if the title list is shorter, getPageTitle
        // fails for the extra pages.
        return viewPagerFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }
}
