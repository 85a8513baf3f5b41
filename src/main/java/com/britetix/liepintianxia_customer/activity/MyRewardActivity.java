/*
 * Shows the user's rewards as three swipeable tabs, each page a separate fragment. A TabLayout is
 * wired to a ViewPager through PagerAdapter, all set up once in initData.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.PagerAdapter;
import com.britetix.liepintianxia_customer.fragment.MyRewardAllFragment;
import com.britetix.liepintianxia_customer.fragment.MyRewardEmployFragment;
import com.britetix.liepintianxia_customer.fragment.MyRewardInterviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的——我的悬赏Activity
 */
public class MyRewardActivity extends BaseActivity {
    /**
     * Page fragments in tab order, filled once in initData.
     */
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();
    private PagerAdapter viewPagerAdapter;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayout() {
        return R.layout.activity_my_reward;
    }

    @Override
    public void initView() {
        setTvTitle("赚取赏金");
        // Bold styling is applied only when the title view exists.
        if (tv_title != null) {
            tv_title.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Titles and fragments are added in the same order, so title i labels fragment i.
        // Reordering one list without the other puts the wrong label on a page.
        List<String> tabLayoutTitles = new ArrayList<>();
        tabLayoutTitles.add("全部");
        tabLayoutTitles.add("已邀面");
        tabLayoutTitles.add("被录用");
        mViewPagerFragments.add(new MyRewardAllFragment());
        mViewPagerFragments.add(new MyRewardInterviewFragment());
        mViewPagerFragments.add(new MyRewardEmployFragment());
        viewPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setTitles(tabLayoutTitles);
        viewPagerAdapter.setFragments(mViewPagerFragments);
        // A limit of 3 with only three pages keeps every fragment alive when switching tabs
        // instead of rebuilding it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewPagerAdapter);

        // Creates the tabs from the adapter's pages and page titles, so the adapter must be set on
        // the pager first.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
