/*
 * Shows one company's home page: it reads a user id from the launching intent, requests that
 * company's profile through a PostPresenter and fills the header views from the parsed
 * ComHomeBean. The body is a two-tab ViewPager, with open positions first and the company
 * description second. An AppBarLayout offset listener shows the toolbar title only while the label
 * row is covered, for example once the header has scrolled away. Tapping the logo opens
 * ComZoomActivity for the same user id, and the back row finishes the screen.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.ComHomePageAdapter;
import com.britetix.liepintianxia_customer.bean.ComHomeBean;
import com.britetix.liepintianxia_customer.common.ActivityManager;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.fragment.ComDescFragment;
import com.britetix.liepintianxia_customer.fragment.ComJobsFragment;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看公司首页
 */
public class ComHomeActivity extends BaseActivity implements PostView, View.OnClickListener {

    /**
     * Filled by ComHomeActivity_ViewBinding from the layout ids below, so every view must exist in
     * activity_com_home.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_com_full_name)
    TextView tv_com_full_name;
    @BindView(R.id.tv_com_peoples)
    TextView tv_com_peoples;
    @BindView(R.id.tv_com_type)
    TextView tv_com_type;
    @BindView(R.id.tv_com_phone)
    TextView tv_com_phone;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_com_logo)
    ImageView iv_com_logo;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;
    /**
     * Tab titles line up by index with mFragments: index 0 is the jobs page and index 1 is the
     * description page.
     */
    private String[] mTitles = {"在招职位", "公司介绍"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_com_home;
    }

    @Override
    public void initView() {
        // The presenter must exist before initData calls getUserInfo, because doNetworkTask is
        // invoked on it and its results come back to success and failed.
        presenter = new PostPresenter(this);
        // The TabLayout is linked before the adapter is set, so the tabs are built from the
        // adapter's titles when setupViewPager installs it.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
    }

    /**
     * 判断view是否未完全显示或被其他view遮盖
     */
    public boolean isViewCovered(final View view) {

        // The first test is whether the whole measured area is on screen. For example, a view
        // measured 120 px tall whose global visible rect is only 80 px tall counts as covered.
        Rect currentViewRect = new Rect();
        boolean visible = view.getGlobalVisibleRect(currentViewRect);
        boolean heightVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean widthVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean totalViewVisible = visible && heightVisible && widthVisible;
        if (!totalViewVisible) return true; // view is not fully visible

        View currentView = view;
        // The walk goes up through each ViewGroup ancestor. Any ancestor that is not VISIBLE, or
        // any later sibling at any level that intersects the view, makes it covered.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) return true; // 有父view不可见

            // Children at higher indexes are drawn on top, so only siblings after this one can
            // hide it.
            int start = indexOfViewInParent(currentView, currentParent); // 检查排在后面的兄弟view是否遮挡
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                // The view's current visible rect is fetched again for each comparison against a
                // sibling's rect.
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);

                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);

                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true; // 遮挡
                }
            }
            currentView = currentParent;
        }
        return false;
    }

    //寻找上级viewGroup中的index
    private int indexOfViewInParent(View view, ViewGroup parent) {
        // If the view is not found, the loop ends at getChildCount(), so the caller's sibling loop
        // runs zero times.
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) {
                break;
            }
        }
        return index;
    }

    private void setupViewPager(ViewPager viewPager) {
        mFragments.add(new ComJobsFragment());
        mFragments.add(new ComDescFragment());
        //设置缓存的PAGE数量
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new ComHomePageAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }

    @Override
    public void initData() {
        // Nothing is requested and UserInfo.com_id is left unchanged when the intent carries no
        // user_id or an empty one.
        String user_id = getIntent().getStringExtra("user_id");
        if (!TextUtils.isEmpty(user_id)) {
            getUserInfo(user_id);
            // The id is stored in a shared static field, where it stays after this screen closes.
            UserInfo.com_id = user_id;
        }
    }

    /**
     * 查看企业首页
     *
     * @param user_id
     */
    private void getUserInfo(String user_id) {
        // The profile is requested only when a user token is present; otherwise the header keeps
        // its layout defaults.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            Map<String, Object> map = new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", user_id);
            presenter.doNetworkTask(Constants.GET_USER_INFO, map);
        }

    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Any response is parsed as ComHomeBean, because this screen sends only the one
        // GET_USER_INFO request.
        ComHomeBean bean = new Gson().fromJson(response.getResponseString(), ComHomeBean.class);

        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            ComHomeBean.DataBean data = bean.getData();
            // The logo comes from the data level, not from companyInfo, but it is applied only
            // when companyInfo is present.
            String logo = data.getHeadimg();
            ComHomeBean.DataBean.CompanyInfoBean companyInfo = data.getCompanyInfo();
            if (companyInfo != null) {
                String title = companyInfo.getTitle();
                String company = companyInfo.getCompany();//公司名称
                String numName = companyInfo.getNumName();//人数规模
                String typeName = companyInfo.getTypeName();//公司类型
                String phone = companyInfo.getPhone();
                String img = companyInfo.getImg();
                int wnum = companyInfo.getWnum();
                // An empty field leaves that view's existing text in place instead of blanking it.
                if (!TextUtils.isEmpty(company)) {
                    tv_title.setText(company);
                    tv_com_full_name.setText(company);
                }
                if (!TextUtils.isEmpty(numName)) {
                    tv_com_peoples.setText(numName);
                }
                if (!TextUtils.isEmpty(typeName)) {
                    tv_com_type.setText(typeName);
                }
                if (!TextUtils.isEmpty(phone)) {
                    tv_com_phone.setText(phone);
                }
                if (!TextUtils.isEmpty(logo)) {
                    GlideUtils.inToRoundImg(ActivityManager.getAppManager().currentActivity(), logo, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, iv_com_logo);
                }
                // The count badge is shown only for a positive number, for example 3 shows "3",
                // while 0 or a negative value hides it with GONE.
                if (wnum > 0) {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(wnum + "");
                } else {
                    tv_count.setVisibility(View.GONE);
                }

            }

        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
    }

    @Override
    public void setListener() {
        ll_back.setOnClickListener(this);
        iv_com_logo.setOnClickListener(this);
        // The check runs on every offset change, so the title follows the header as it collapses
        // and expands.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (isViewCovered(ll_label)) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.iv_com_logo) {//公司圈
            // The same user_id extra is forwarded, so both screens describe the same company.
            startActivity(new Intent(this, ComZoomActivity.class).putExtra("user_id", getIntent().getStringExtra("user_id")));
        }
    }
}
