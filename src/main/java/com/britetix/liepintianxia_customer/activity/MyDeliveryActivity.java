/*
 * Four-tab screen for the user's job applications, with each tab backed by its own fragment type.
 * Each fragment receives its tab title through newInstance. The titles and fragments go into a
 * DeliveryPagerAdapter in matching order, and the TabLayout is linked to the pager. initData then
 * chooses the starting tab.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.DeliveryPagerAdapter;
import com.britetix.liepintianxia_customer.fragment.DeliveryFragment;
import com.britetix.liepintianxia_customer.fragment.EmployFragment;
import com.britetix.liepintianxia_customer.fragment.InterviewFragment;
import com.britetix.liepintianxia_customer.fragment.LookFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投递：已投递、被查看、邀面试、已录用；extra "position" 选择打开的页
 */
public class MyDeliveryActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Fragments in tab order. Index i here matches titles.get(i).
     */
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_my_delivery;
    }

    @Override
    public void initView() {
        setTvTitle("我的投递");
        List<String> titles = new ArrayList<>();
        titles.add("已投递");
        titles.add("被查看");
        titles.add("邀面试");
        titles.add("已录用");
        // Each fragment gets the same title string that labels its tab, so the tab label and the
        // fragment's argument always agree.
        mViewPagerFragments.add(DeliveryFragment.newInstance(titles.get(0)));
        mViewPagerFragments.add(LookFragment.newInstance(titles.get(1)));
        mViewPagerFragments.add(InterviewFragment.newInstance(titles.get(2)));
        mViewPagerFragments.add(EmployFragment.newInstance(titles.get(3)));
        DeliveryPagerAdapter adapter = new DeliveryPagerAdapter(getSupportFragmentManager());
        adapter.setTitles(titles);
        adapter.setFragments(mViewPagerFragments);
        // With a limit of 3 pages beside the current one, all four pages stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
        // Runs after the adapter is set, so the jump takes effect. For example, position 2 opens
        // the third tab, 邀面试.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void setListener() {

    }
}
