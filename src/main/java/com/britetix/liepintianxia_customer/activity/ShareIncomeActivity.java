/*
 * Shows share income in two tabs, cash and MDC, each backed by a ShareIncomeFragment created with
 * a matching type string. The title list and the fragment list are filled in the same order, so
 * tab i pairs title i with fragment i. Adding a tab means adding to both lists at the same
 * position. Nothing is fetched here, and initData is empty.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.PagerAdapter;
import com.britetix.liepintianxia_customer.fragment.ShareIncomeFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareIncomeActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private PagerAdapter viewPagerAdapter;
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_share_income;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        setTvTitle("分享收入");
        List<String> list = new ArrayList<>();
        list.add("现金收入");
        list.add("MDC收入");

        mViewPagerFragments.add(ShareIncomeFragment.newInstance("cash"));
        mViewPagerFragments.add(ShareIncomeFragment.newInstance("MDC"));

        viewPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setTitles(list);
        viewPagerAdapter.setFragments(mViewPagerFragments);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the first tab, cash income.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }
}
