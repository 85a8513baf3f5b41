/*
 * Serves pages straight from the fragment list given at construction, indexed by position.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context mContext;


    public MainViewPageAdapter(Context context, List<Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing an exception.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
