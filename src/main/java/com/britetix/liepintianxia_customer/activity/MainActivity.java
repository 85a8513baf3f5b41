/*
 * Main screen with five pages in a ViewPager and five bottom TextViews that act as tabs. The tabs
 * array and the fragment list share one order, so index i means the same page in both. Tapping a
 * tab moves the pager, and every page change recolours the tabs through selectTab. A HomePageEvent
 * received on the main thread moves the pager to the position the event carries.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MainViewPageAdapter;
import com.britetix.liepintianxia_customer.event.HomePageEvent;
import com.britetix.liepintianxia_customer.fragment.HomeFragment;
import com.britetix.liepintianxia_customer.fragment.MeFragment;
import com.britetix.liepintianxia_customer.fragment.NoticeFragment;
import com.britetix.liepintianxia_customer.fragment.RewardFragment;
import com.britetix.liepintianxia_customer.fragment.StarFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、悬赏、对我感兴趣、通知、我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_me)
    TextView tv_me;

    /**
     * Tab labels in page order, filled in initView. setListener, onClick and selectTab all rely on
     * it being set.
     */
    private TextView[] tabs;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The order must match the fragments added below. For example, tv_star at index 2 selects
        // StarFragment.
        tabs = new TextView[]{tv_home, tv_reward, tv_star, tv_notice, tv_me};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new RewardFragment());
        fragments.add(new StarFragment());
        fragments.add(new NoticeFragment());
        fragments.add(new MeFragment());
        view_pager.setAdapter(new MainViewPageAdapter(this, fragments, getSupportFragmentManager()));
        //所有页面常驻，HomeFragment 需要一直接收事件
        view_pager.setOffscreenPageLimit(4);
        // Colours the first tab by hand, because the page-change listener is added only later, in
        // setListener.
        selectTab(0);
    }

    @Override
    public void initData() {
        checkBasePermission();
    }

    @Override
    public void setListener() {
        // Uses tabs from initView. If this ran before initView, the loop would throw a
        // NullPointerException.
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so the index of the tapped label becomes the page
        // number.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // A real page change calls onPageSelected, which recolours the tabs. Tapping the
                // current tab changes nothing.
                view_pager.setCurrentItem(i);
            }
        }
    }

    /**
     * The tab at position turns blue and every other tab turns gray.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.application_theme_blue : R.color.application_text_color_gray));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homePage(HomePageEvent event) {
        // A null event is ignored. Otherwise the pager jumps to the page the sender asked for.
        if (event != null) {
            view_pager.setCurrentItem(event.getPosition());
        }
    }
}
