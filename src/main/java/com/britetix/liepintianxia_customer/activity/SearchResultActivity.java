/*
 * Shows a paged job search list that the user narrows by keyword, city districts, salary, posting
 * time and a grouped "more" filter. Every filter change stores its value in a field, resets page
 * to 1 and calls searchJobs, which rebuilds the whole request from those fields and sends it
 * through PostPresenter. Replies come back to success or failed, which tell the job search from
 * the area lookup by URL. Search replies build a fresh JobsAdapter on page 1 and append on later
 * pages, while area replies only refill areaData for the city popup. Both requests pick the city
 * from citySelectCode first, then UserInfo.cityCode, then a fixed fallback code.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.JobsAdapter;
import com.britetix.liepintianxia_customer.bean.AreaBean;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.bean.SalaryBean;
import com.britetix.liepintianxia_customer.bean.TypeInter;
import com.britetix.liepintianxia_customer.bean.TypeItemBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CitySelectEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CityShadowPopupView;
import com.britetix.liepintianxia_customer.view.MoreShadowPopupView;
import com.britetix.liepintianxia_customer.view.PostTimeShadowPopupView;
import com.britetix.liepintianxia_customer.view.SalaryShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索列表的页面
 *
 */
public class SearchResultActivity extends BaseActivity implements PostView, View.OnClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Both request kinds go through this one presenter, and success and failed tell them apart by
     * comparing the reply URL with the Constants values.
     */
    private PostPresenter presenter;
    private JobsAdapter adapter;
    /**
     * A 1-based page number; every new search or filter change sets it back to 1 before calling
     * searchJobs, and only the adapter's load-more listener raises it.
     */
    private int page = 1;
    /**
     * Trimmed search text; the text watcher rewrites it on each edit, so a pull-to-refresh
     * searches what is typed now even before the search key is pressed.
     */
    private String keywords;
    /**
     * The popup show and dismiss callbacks set and clear these, and onClick checks them so a
     * second tap on the city or more tab opens no new popup while one is shown.
     */
    private boolean cityIsShow, moreIsShow;
    /**
     * Rebuilt on each open, unlike the salary and posting-time popups, so it always gets the
     * current areaData.
     */
    private CityShadowPopupView cityView;
    /**
     * Built on first open and then reused, so its OnOkListener is attached only once.
     */
    private PostTimeShadowPopupView postTimeView;
    /**
     * 薪资
     */
    private SalaryShadowPopupView salaryView;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_city)
    LinearLayout ll_city;
    @BindView(R.id.ll_post_time)
    LinearLayout ll_post_time;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_post_time)
    ImageView iv_post_time;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_post_time)
    TextView tv_post_time;
    @BindView(R.id.ll_salary)
    LinearLayout ll_salary;
    @BindView(R.id.iv_salary)
    ImageView iv_salary;
    @BindView(R.id.iv_city)
    ImageView iv_city;
    @BindView(R.id.tv_salary)
    TextView tv_salary;
    @BindView(R.id.tv_city)
    TextView tv_city;
    /**
     * 搜索框
     */
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * District list for the current city, filled by a successful GET_AREA reply and null until
     * then.
     */
    private List<AreaBean.DataBean> areaData;
    /**
     * 更多的筛选条件
     */
    private Map<String, HashSet<TypeInter>> seletMap = new HashMap<>();
    /**
     * 以下是请求列表的参数
     */
    private String min;
    /**
     * Filter values read by searchJobs; a null or empty string leaves that parameter out of the
     * request, which is how 不限 choices and cleared popups drop a filter.
     */
    private String max;
    private String postTime;
    private String reward, workExp, education, workType;
    /**
     * The picked city name and code; after a multi-district pick citySelectCode holds several
     * codes joined by commas, and when it is empty the stored city code or the fixed fallback is
     * used.
     */
    private String citySelectName, citySelectCode;

    @Override
    public int getLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);

        recycler.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
        // Paging comes from the adapter's load-more footer set up in success, so the refresh
        // layout's own load-more is turned off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, so the page-1 branch of success replaces the
                // adapter instead of appending.
                page = 1;
                searchJobs();
            }
        });
    }

    @Override
    public void initData() {
        // A non-blank keywords extra starts a search at once, with the trimmed text in the box and
        // the cursor at its end.
        keywords = getIntent().getStringExtra("keywords");
        if (!TextUtils.isEmpty(keywords)) {
            et_search.setText(keywords.trim());
            et_search.setSelection(keywords.trim().length());
            searchJobs();
        } else {
            // No search runs here, so the loading indicator is hidden instead of waiting for a
            // reply.
            dismissLoading();
        }

        // The tab falls back to a fixed city name when none is stored; the area request below
        // picks its code by its own fallback order.
        if (!TextUtils.isEmpty(UserInfo.cityName)) {
            tv_city.setText(UserInfo.cityName);
        } else {
            tv_city.setText("成都");
        }
        // Districts are fetched whether or not a search ran, so the city popup has a list to show.
        getArea();
    }

    /**
     * 获取城市
     */
    private void getArea() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // A city picked through CitySelectActivity wins over the stored one, so after citySelect
        // sets citySelectCode this reloads districts for the new city.
        if (!TextUtils.isEmpty(citySelectCode)) {
            map.put("city", citySelectCode);
        } else {
            if (!TextUtils.isEmpty(UserInfo.cityCode)) {
                map.put("city", UserInfo.cityCode);
            } else {
                map.put("city", "510100");
            }
        }
        presenter.doNetworkTask(Constants.GET_AREA, map);
    }

    /**
     * 搜索请求
     */
    private void searchJobs() {
        // Only the first page shows the blocking loader; later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {
            showLoading();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("page", "" + page);
        if (keywords != null && !TextUtils.isEmpty(keywords.trim())) {
            map.put("keywords", keywords.trim());
        }
        // A comma-joined list goes under "codes" and a single code under "code"; e.g. districts A
        // and B send codes=A,B, and district A alone sends code=A. With no pick the stored city
        // code or the fixed fallback goes under code.
        if (!TextUtils.isEmpty(citySelectCode)) {
            if (citySelectCode.contains(",")) {
                map.put("codes", citySelectCode);
            } else {
                map.put("code", citySelectCode);
            }

        } else {
            if (!TextUtils.isEmpty(UserInfo.cityCode)) {
                map.put("code", UserInfo.cityCode);
            } else {
                map.put("code", "510100");
            }
        }
        // The user id is attached only when a login token is present.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            map.put("user_id", UserInfo.user_id);
        }
        // Each optional filter is added only when non-empty, so clearing a field is enough to drop
        // it from the next request.
        if (!TextUtils.isEmpty(min)) {
            map.put("min", min);
        }
        if (!TextUtils.isEmpty(max)) {
            map.put("max", max);
        }
        if (!TextUtils.isEmpty(postTime)) {
            map.put("day", postTime);
        }
        if (!TextUtils.isEmpty(reward)) {
            map.put("is_reward", reward);
        }
        if (!TextUtils.isEmpty(workExp)) {
            map.put("experience", workExp);
        }
        if (!TextUtils.isEmpty(education)) {
            map.put("education_id", education);
        }
        if (!TextUtils.isEmpty(workType)) {
            map.put("isjz", workType);
        }
        KLog.e("map--" + map);
        presenter.doNetworkTask(Constants.JOBS_SEARCH, map);

    }

    @Override
    public void setListener() {
        tv_search.setOnClickListener(this);
        ll_city.setOnClickListener(this);
        ll_salary.setOnClickListener(this);
        ll_post_time.setOnClickListener(this);
        ll_more.setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action searches; an empty box gives a toast instead,
                // and returning false leaves the default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, SearchResultActivity.this);
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        et_search.setFocusable(true);
                        keywords = et_search.getText().toString().trim();
                        page = 1;
                        searchJobs();
                    } else {
                        showToast("请输入要搜索的内容");
                    }
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps keywords in step with the box and switches the button between 搜索 and 取消;
                // onClick reads that label to choose between searching and closing the page.
                keywords = s.toString().trim();
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tv_search.setText("搜索");
                } else {
                    tv_search.setText("取消");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_salary:
                KeyBoardUtils.closeKeybord(et_search, this);
                showSalaryShadow(ll_salary);
                break;
            case R.id.ll_city:
                KeyBoardUtils.closeKeybord(et_search, this);
                // Skipped while the city popup is already showing, as tracked by cityIsShow.
                if (!cityIsShow) {
                    showCityShadow(ll_city);
                }
                break;
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(et_search, this);
                // The label set by the text watcher tells an empty box (取消, close the page) from a
                // typed query (搜索, search again from page 1).
                if ("取消".equals(tv_search.getText().toString().trim())) {
                    finish();
                } else {
                    //执行搜索职位的逻辑
                    keywords = et_search.getText().toString().trim();
                    page = 1;
                    searchJobs();
                }
                break;
            case R.id.ll_post_time:
                KeyBoardUtils.closeKeybord(et_search, this);
                showPostTimeShadow(ll_post_time);
                break;
            case R.id.ll_more:
                KeyBoardUtils.closeKeybord(et_search, this);
                if (!moreIsShow) {
                    showMoreShadow(ll_more);
                }
                break;
        }
    }

    private void showCityShadow(View view) {
        // Anchored under the tapped tab; the callbacks keep cityIsShow current so onClick can skip
        // repeat taps.
        cityView = (CityShadowPopupView) new XPopup.Builder(this)
                .atView(view)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {
                        cityIsShow = true;
                    }

                    @Override
                    public void onDismiss() {
                        cityIsShow = false;
                    }
                })
                .asCustom(new CityShadowPopupView(this, areaData));
        cityView.setOnOkListener(new CityShadowPopupView.OnOkListener() {
            @Override
            public void onOk(List<AreaBean.DataBean> data) {
                // A non-empty pick shows the city name with a count, e.g. two districts give
                // "Name·2", and highlights the tab; an empty or null pick clears citySelectCode so
                // searchJobs falls back to the stored city and restores the plain tab.
                if (data != null && data.size() > 0) {
                    if (!TextUtils.isEmpty(citySelectName)) {
                        tv_city.setText(citySelectName + "·" + data.size());
                    } else {
                        tv_city.setText(UserInfo.cityName + "·" + data.size());
                    }
                    tv_city.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    iv_city.setImageResource(R.drawable.icon_reward_up_arrow);
                    citySelectCode = "";
                    // Codes are joined in list order, e.g. codes A, B and C give "A,B,C"; a single
                    // item skips the loop and uses its own code.
                    if (data.size() > 1) {
                        for (int i = 0; i < data.size(); i++) {
                            String code = data.get(i).getCode();
                            if (i == 0) {
                                citySelectCode = code;
                            } else {
                                citySelectCode = citySelectCode + "," + code;
                            }
                        }
                    } else {
                        citySelectCode = data.get(0).getCode();
                    }
                    KLog.e("citySelectCode--" + citySelectCode);
                } else {
                    citySelectCode = "";
                    tv_city.setText(UserInfo.cityName);
                    tv_city.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                    iv_city.setImageResource(R.drawable.icon_reward_down_arrow);
                }
                // Either way the list restarts from page 1 with the new city codes.
                page = 1;
                searchJobs();
            }

            @Override
            public void onChangeCity() {
                // citySelect acts only on events whose from is "searchResult", the same value
                // passed here, so a city chosen there updates this page.
                Intent intent = new Intent(SearchResultActivity.this, CitySelectActivity.class);
                intent.putExtra("from", "searchResult");
                startActivity(intent);
            }
        });
        cityView.show();
    }

    private void showMoreShadow(View view) {
        // Rebuilt on each open and handed the shared seletMap; the callbacks keep moreIsShow
        // current.
        MoreShadowPopupView moreView = (MoreShadowPopupView) new XPopup.Builder(this)
                .atView(view)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {
                        moreIsShow = true;
                    }

                    @Override
                    public void onDismiss() {
                        moreIsShow = false;
                    }
                })
                .asCustom(new MoreShadowPopupView(this, seletMap));
        moreView.setOnOkListener(new MoreShadowPopupView.OnOkListener() {
            @Override
            public void onOk(Map<String, HashSet<TypeInter>> map) {
                KLog.e(map);
                // A non-null result highlights the tab and passes the map to parseSelect, which
                // can reset that look if every group ends up unset; a null result only restores
                // the plain look.
                if (map != null) {
                    tv_more.setText("更多");
                    tv_more.setTextColor(getResources().getColor(R.color.application_theme_blue));
                    iv_more.setImageResource(R.drawable.icon_reward_up_arrow);
                    parseSelect(map);
                } else {
                    tv_more.setText("更多");
                    tv_more.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                    iv_more.setImageResource(R.drawable.icon_reward_down_arrow);
                }
            }
        });
        moreView.show();
    }

    /**
     * 解析更多里选择的内容
     */
    private void parseSelect(Map<String, HashSet<TypeInter>> data) {
        // Copies the result into seletMap, then reads the groups under keys "0" to "3" into
        // reward, workExp, education and workType and searches again from page 1. Every element
        // must be a TypeItemBean or the cast throws ClassCastException. Each element in a group
        // overwrites the field, so with several elements the last one in the set's iteration order
        // decides the value, and a missing or empty group clears it.
        if (data != null) {
            // Cleared before copying so groups absent from the new result do not linger from an
            // earlier pick.
            seletMap.clear();
            seletMap.putAll(data);
            Logger.e("selectEvent:" + seletMap);
            //悬赏职位
            List<TypeInter> rewards = new ArrayList<>();
            HashSet<TypeInter> rewardSet = seletMap.get(0 + "");
            if (rewardSet != null) {
                rewards.addAll(rewardSet);
                if (rewards.size() > 0) {
                    for (int i = 0; i < rewards.size(); i++) {
                        TypeInter item = rewards.get(i);
                        TypeItemBean itemBean = (TypeItemBean) item;
                        String content = itemBean.getContent();
                        KLog.e("content--" + content);
                        // Only the exact label 悬赏职位 sets is_reward to 1; any other label clears
                        // it.
                        if ("悬赏职位".equals(content)) {
                            reward = "1";
                        } else {
                            reward = "";
                        }
                    }
                } else {
                    reward = "";
                }
            } else {
                reward = "";
            }
            //工作经验
            List<TypeInter> experiences = new ArrayList<>();
            HashSet<TypeInter> experienceSet = seletMap.get(1 + "");
            if (experienceSet != null) {
                experiences.addAll(experienceSet);
                if (experiences.size() > 0) {
                    for (int i = 0; i < experiences.size(); i++) {
                        TypeInter item = experiences.get(i);
                        TypeItemBean itemBean = (TypeItemBean) item;
                        String code = itemBean.getCode();
                        String content = itemBean.getContent();
                        KLog.e("content--" + content);
                        // 不限 clears the experience filter; any other choice sends its code as
                        // experience.
                        if ("不限".equals(content)) {
                            workExp = "";
                        } else {
                            workExp = code;
                        }
                    }
                } else {
                    workExp = "";
                }
            } else {
                workExp = "";
            }

            //教育程度
            List<TypeInter> educations = new ArrayList<>();
            HashSet<TypeInter> educationSet = seletMap.get(2 + "");
            if (educationSet != null) {
                educations.addAll(educationSet);
                if (educations.size() > 0) {
                    for (int i = 0; i < educations.size(); i++) {
                        TypeInter item = educations.get(i);
                        TypeItemBean itemBean = (TypeItemBean) item;
                        String code = itemBean.getCode();
                        String content = itemBean.getContent();
                        KLog.e("content--" + content);
                        // Same rule as experience: 不限 clears education_id, any other choice sends
                        // its code.
                        if ("不限".equals(content)) {
                            education = "";
                        } else {
                            education = code;
                        }
                    }
                } else {
                    education = "";
                }
            } else {
                education = "";
            }

            //工作性质
            List<TypeInter> types = new ArrayList<>();
            HashSet<TypeInter> typeSet = seletMap.get(3 + "");
            if (typeSet != null) {
                types.addAll(typeSet);
                if (types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        TypeInter item = types.get(i);
                        TypeItemBean itemBean = (TypeItemBean) item;
                        String content = itemBean.getContent();
                        KLog.e("content--" + content);
                        // Labels map to isjz values: 不限 gives empty, 全职 0, 兼职 1 and 实习 2.
                        if ("不限".equals(content)) {
                            workType = "";
                        } else if ("全职".equals(content)) {
                            workType = "0";
                        } else if ("兼职".equals(content)) {
                            workType = "1";
                        } else if ("实习".equals(content)) {
                            workType = "2";
                        }
                    }
                } else {
                    workType = "";
                }
            } else {
                workType = "";
            }
            // When all four groups ended up empty, the tab goes back to its plain look even though
            // showMoreShadow just highlighted it.
            if (TextUtils.isEmpty(reward) && TextUtils.isEmpty(workExp) && TextUtils.isEmpty(education) && TextUtils.isEmpty(workType)) {
                tv_more.setText("更多");
                tv_more.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                iv_more.setImageResource(R.drawable.icon_reward_down_arrow);
            }

            page = 1;
            searchJobs();
        }
    }

    private void showPostTimeShadow(View view) {
        // Built on the first tap only; later taps show the same popup with the same listener.
        if (postTimeView == null) {
            postTimeView = (PostTimeShadowPopupView) new XPopup.Builder(this)
                    .atView(view)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .asCustom(new PostTimeShadowPopupView(this));
            postTimeView.setOnOkListener(new PostTimeShadowPopupView.OnOkListener() {
                @Override
                public void onOk(SalaryBean data) {
                    // 不限 clears the day filter; any other option sends its max as day, e.g. a max
                    // of 7 sends day=7. Any non-null pick, 不限 included, highlights the tab with
                    // the option's name, while null restores the 发布时间 label.
                    if (data != null) {
                        String name = data.getName();
                        if ("不限".equals(name)) {
                            postTime = "";
                        } else {
                            postTime = data.getMax() + "";
                        }
                        tv_post_time.setText(name);
                        tv_post_time.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        iv_post_time.setImageResource(R.drawable.icon_reward_up_arrow);
                    } else {
                        postTime = "";
                        tv_post_time.setText("发布时间");
                        tv_post_time.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                        iv_post_time.setImageResource(R.drawable.icon_reward_down_arrow);
                    }
                    page = 1;
                    searchJobs();
                }
            });

        }
        postTimeView.show();
    }

    /**
     * 显示薪资的弹框
     */
    private void showSalaryShadow(View view) {
        // Built on the first tap only, so the popup and its listener are reused afterwards.
        if (salaryView == null) {
            salaryView = (SalaryShadowPopupView) new XPopup.Builder(this)
                    .atView(view)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .asCustom(new SalaryShadowPopupView(this));
            salaryView.setOnOkListener(new SalaryShadowPopupView.OnOkListener() {
                @Override
                public void onOk(SalaryBean data) {
                    // An option with min 5000 and max 8000 sends min=5000 and max=8000; 不限 sends
                    // neither but still highlights the tab with its name, while null restores the
                    // 薪资 label.
                    if (data != null) {
                        String name = data.getName();
                        if ("不限".equals(name)) {
                            min = "";
                            max = "";
                        } else {
                            min = data.getMin() + "";
                            max = data.getMax() + "";
                        }
                        tv_salary.setText(name);
                        tv_salary.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        iv_salary.setImageResource(R.drawable.icon_reward_up_arrow);
                    } else {
                        min = "";
                        max = "";
                        tv_salary.setText("薪资");
                        tv_salary.setTextColor(getResources().getColor(R.color.reward_education_text_color));
                        iv_salary.setImageResource(R.drawable.icon_reward_down_arrow);
                    }
                    page = 1;
                    searchJobs();
                }
            });

        }
        salaryView.show();
    }

    @Override
    public void success(BaseResponse br) {
        KLog.e(br.getResponseString());
        if (Constants.JOBS_SEARCH.equals(br.getUrl())) {
            // The loader and refresh spinner stop for every search reply, whatever its code.
            dismissLoading();
            refreshLayout.finishRefresh();
            Gson g = new Gson();
            HomeJobsBean bean = g.fromJson(br.getResponseString(), HomeJobsBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                List<HomeJobsBean.DataBean> data = bean.getData();
                // Page 1 swaps in a new adapter over the data and shows the empty view instead of
                // the list when there are no rows.
                if (page == 1) {
                    if (data != null && data.size() != 0) {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    }
                    adapter = new JobsAdapter(R.layout.home_item_layout, data, this);
                    // Asks for the next page while five items are still left to scroll.
                    adapter.setPreLoadNumber(5);
                    // Load-more bumps the page before asking, and the next success appends; a
                    // failed page is taken back, so tapping the footer asks for it again.
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            searchJobs();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);

                } else {
                    // A page above 1 is only reached through this adapter's load-more listener, so
                    // adapter is set by the time this runs.
                    if (data != null) adapter.addData(data);
                }
                // Each success closes the footer's loading state; an empty or null page marks the
                // end so no more pages are asked for.
                adapter.loadMoreComplete();
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                // A non-success code keeps the current list; on later pages the page is taken back
                // and the footer marked failed, as in failed.
                showToast(msg);
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.GET_AREA.equals(br.getUrl())) {
            Gson g = new Gson();
            AreaBean bean = g.fromJson(br.getResponseString(), AreaBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // Stored for the next city popup; since that popup is rebuilt on each open, the
                // new districts appear on the next tap.
                areaData = bean.getData();
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse br) {
        // The loader and spinner stop for any failed request, area lookups included; only a failed
        // later search page is taken back and its footer marked failed.
        dismissLoading();
        refreshLayout.finishRefresh();
        if (Constants.JOBS_SEARCH.equals(br.getUrl()) && page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    /**
     * Runs on the main thread when EventBus delivers a CitySelectEvent; only events tagged
     * searchResult, the tag showCityShadow passes to CitySelectActivity, change this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent citySelectEvent) {
        if (citySelectEvent != null) {
            String from = citySelectEvent.getFrom();
            KLog.e("from--" + from);
            KLog.e("name--" + citySelectEvent.getName());
            KLog.e("code--" + citySelectEvent.getCode());

            if ("searchResult".equals(from)) {
                // Replaces any multi-district codes with the chosen city's code, so both the
                // search and getArea switch to it; the tab text changes only when a name came with
                // the event.
                citySelectCode = citySelectEvent.getCode();
                citySelectName = citySelectEvent.getName();
                if (!TextUtils.isEmpty(citySelectName)) {
                    tv_city.setText(citySelectName);
                }
                page = 1;
                searchJobs();
                getArea();//重新获取城市列表
            }
        }
    }
}
