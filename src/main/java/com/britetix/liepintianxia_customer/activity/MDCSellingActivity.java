/*
 * Builds a two-tab screen for the user's sell listings. One tab holds listings still on sale and
 * the other holds finished ones. The titles and fragments go into an MDCRecordPageAdapter in
 * matching order, and the TabLayout is then linked to the pager so each tab shows its title.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MDCRecordPageAdapter;
import com.britetix.liepintianxia_customer.fragment.MDCSellingFragment;
import com.britetix.liepintianxia_customer.fragment.MDCSellingOverFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的挂卖：挂卖中、已完成
 */
public class MDCSellingActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pager pages in tab order. Index i here must match index i of the titles list.
     */
    private ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_mdc_selling;
    }

    @Override
    public void initView() {
        setTvTitle("我的挂卖");
        List<String> titles = new ArrayList<>();
        titles.add("挂卖中");
        titles.add("已完成");
        mViewPagerFragments.add(new MDCSellingFragment());
        mViewPagerFragments.add(new MDCSellingOverFragment());
        MDCRecordPageAdapter adapter = new MDCRecordPageAdapter(getSupportFragmentManager());
        // Titles and fragments are paired by index, so both lists need the same length and order.
        adapter.setTitles(titles);
        adapter.setFragments(mViewPagerFragments);
        viewPager.setAdapter(adapter);
        // Linking after setAdapter lets the tabs take their labels from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the first, still-on-sale tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
