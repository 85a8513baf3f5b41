/*
 * Lets the user pick a city and hands the choice back by posting a CitySelectEvent on the default
 * EventBus, then closing the screen. The full city list comes from a JSON string cached by SPUtils
 * or, when none is cached, from a SEARCH_CITY request whose successful reply is parsed into
 * cityData and cached for later visits. Typing or tapping a history entry runs searchCity, which
 * filters cityData in memory and shows matches in recycler in place of the scroll view that holds
 * history and hot cities. A city can be picked from the search results, from the fixed hot list,
 * or from the location fix held in locationCode and locationName. The "from" extra read from the
 * launching intent is copied into every event posted.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.SearchCityBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.event.CitySelectEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.LocationUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.SearchRecordUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CitySelectActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Search history wrapped as beans so it can share the hot-city item layout; cleared and
     * refilled on each getHistorySearch call.
     */
    private List<SearchCityBean.DataBean> historyList = new ArrayList<>();
    private List<SearchCityBean.DataBean> hotList = new ArrayList<>();
    private PostPresenter presenter;
    /**
     * Full city list used by searchCity; stays null until the cache or the network reply supplies
     * a success response.
     */
    private List<SearchCityBean.DataBean> cityData;
    /**
     * Copied unchanged into each CitySelectEvent so receivers can tell which screen asked for the
     * city.
     */
    private String from;
    /**
     * Set only by a location callback that has a city name; while null, tapping the location row
     * does nothing.
     */
    private String locationCode;
    private String locationName;
    /**
     * Key under which SearchRecordUtils saves, reads and clears this screen's search history.
     */
    private static final String PREFERENCE_NAME = "searchCity";

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        rv_history.setLayoutManager(new GridLayoutManager(this, 3));
        rv_hot.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each call builds a new LocationUtils; onClick calls this again to retry after a failure.
        startLocation();
    }

    @Override
    public void initData() {

        String allCityData = SPUtils.getAllCityData(this);
        // A cached list skips the network; the loading indicator is only shown when a request is
        // actually made.
        if (!TextUtils.isEmpty(allCityData)) {
            SearchCityBean result = new Gson().fromJson(allCityData, SearchCityBean.class);
            int code = result.getCode();
            String msg = result.getMsg();
            if (code == Constants.SUCCESS) {
                cityData = result.getData();
            } else {
                // A cached reply without the success code only shows its message: cityData stays
                // null and no request is made.
                showToast(msg);
            }

        } else {

            // Dismissed in success or failed, whichever the presenter calls back.
            showLoading();
            getCityData();
        }

        from = getIntent().getStringExtra("from");

        //模拟热点
        getHotCity();

        getHistorySearch();


    }

    // 获取历史搜索
    private void getHistorySearch() {
        // Cleared first because this runs again whenever the search box is emptied or history is
        // cleared, and would otherwise stack duplicates.
        historyList.clear();
        List<String> searchHistory = SearchRecordUtils.getSearchHistory(this, PREFERENCE_NAME);

        if (searchHistory == null || searchHistory.size() == 0) {
            ll_history.setVisibility(View.GONE);

        } else {
            for (int i = 0; i < searchHistory.size(); i++) {
                // History entries only carry a name under a fixed code; tapping one searches again
                // instead of selecting a city.
                historyList.add(new SearchCityBean.DataBean("10001", searchHistory.get(i)));
            }
            ll_history.setVisibility(View.VISIBLE);

        }
        // A new adapter is set on every call, so the grid always reflects the freshly rebuilt
        // historyList.
        rv_history.setAdapter(new BaseQuickAdapter<SearchCityBean.DataBean, BaseViewHolder>(R.layout.city_select_item_layout, historyList) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchCityBean.DataBean item) {
                helper.setText(R.id.tv_city, item.getCity_name());
                helper.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(item.getCity_name())) {
                            searchCity(item.getCity_name());
                            // Setting the text also fires the TextWatcher, which runs searchCity
                            // again with the same trimmed text.
                            et_search.setText(item.getCity_name());
                            // Moves the cursor to the end of the inserted name.
                            et_search.setSelection(item.getCity_name().length());
                        }
                    }
                });
            }
        });

    }

    private void getHotCity() {
        // Called once from initData; a second call would append the twelve entries again.
        hotList.add(new SearchCityBean.DataBean("510100", "成都市"));
        hotList.add(new SearchCityBean.DataBean("110000", "北京市"));
        hotList.add(new SearchCityBean.DataBean("310000", "上海市"));
        hotList.add(new SearchCityBean.DataBean("440100", "广州市"));
        hotList.add(new SearchCityBean.DataBean("440300", "深圳市"));
        hotList.add(new SearchCityBean.DataBean("420100", "武汉市"));
        hotList.add(new SearchCityBean.DataBean("330100", "杭州市"));
        hotList.add(new SearchCityBean.DataBean("610100", "西安市"));
        hotList.add(new SearchCityBean.DataBean("320100", "南京市"));
        hotList.add(new SearchCityBean.DataBean("500000", "重庆市"));
        hotList.add(new SearchCityBean.DataBean("120000", "天津市"));
        hotList.add(new SearchCityBean.DataBean("410100", "郑州市"));

        rv_hot.setAdapter(new BaseQuickAdapter<SearchCityBean.DataBean, BaseViewHolder>(R.layout.city_select_item_layout, hotList) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchCityBean.DataBean item) {
                helper.setText(R.id.tv_city, item.getCity_name());

                helper.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The keyboard is closed before finish so it does not stay open over the
                        // previous screen.
                        KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);

                        CitySelectEvent event = new CitySelectEvent();
                        event.setCode(item.getCity_code());
                        event.setName(item.getCity_name());
                        event.setFrom(from);
                        EventBus.getDefault().post(event);
                        finish();

                    }
                });

            }
        });

    }

    private void startLocation() {

        LocationUtils locationUtils = new LocationUtils(this);
        locationUtils.initLocation();
        locationUtils.setOnSuccessListener(new LocationUtils.OnSuccessListener() {
            @Override
            public void onSuccess(String country, String province, String city, String district, String cityCode, String street, String address) {

                if (!TextUtils.isEmpty(city)) {
                    tv_area.setText("当前定位城市：");
                    tv_city.setText(city);

                    locationName = city;
                    // Keeps the first four characters of cityCode and appends "00", e.g. "123456"
                    // becomes "123400".
                    locationCode = cityCode.substring(0, 4) + "00";

                } else {
                    // This exact text is what onClick checks to decide that a tap should retry
                    // location.
                    tv_area.setText("定位失败");
                }

            }
        });

    }

    private void getCityData() {

        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // Only the access token is sent; the reply arrives in success or failed.
        presenter.doNetworkTask(Constants.SEARCH_CITY, map);

    }

    @Override
    public void setListener() {

        ll_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action behaves like tapping tv_search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);
                    String cancel = "取消";
                    // The TextWatcher shows "取消" only while the box is empty, so in that state the
                    // action closes the screen instead of searching.
                    if (cancel.equals(tv_search.getText().toString().trim())) {
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                            searchCity(et_search.getText().toString().trim());
                        } else {

                            showToast("请输入城市");

                        }

                    }

                    et_search.setFocusable(true);
                    //隐藏键盘
                    KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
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

                // Every non-empty change searches at once, so each keystroke also writes a history
                // record through searchCity.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tv_search.setText("搜索");
                    searchCity(et_search.getText().toString().trim());
                } else {
                    // An empty box rebuilds history and switches back from results to the history
                    // and hot-city view.
                    getHistorySearch();
                    tv_search.setText("取消");
                    recycler.setVisibility(View.GONE);
                    sv_content.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);
                finish();
                break;
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);
                String cancel = "取消";
                // Same cancel-or-search choice as the keyboard search action in setListener.
                if (cancel.equals(tv_search.getText().toString().trim())) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        searchCity(et_search.getText().toString().trim());
                    } else {

                        showToast("请输入城市");

                    }

                }
                break;
            case R.id.tv_area:
            case R.id.tv_city:

                // 如果是定位失败，重新定位
                String locationFailed = "定位失败";
                // Compares against the exact failure text set by the location callback; once a fix
                // has arrived, tapping posts its locationCode and locationName. While "定位中..."
                // shows, there is no fix yet and the tap does nothing.
                if (locationFailed.equals(tv_area.getText().toString())) {
                    tv_area.setText("定位中...");
                    startLocation();
                } else if (!TextUtils.isEmpty(locationCode)) {
                    KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);
                    CitySelectEvent event = new CitySelectEvent();
                    event.setCode(locationCode);
                    event.setName(locationName);
                    event.setFrom(from);
                    EventBus.getDefault().post(event);
                    finish();
                }

                break;
            case R.id.tv_clear:

                // Clearing then rebuilding leaves historyList empty, which hides the history
                // section.
                SearchRecordUtils.clearData(this, PREFERENCE_NAME);
                getHistorySearch();

                break;
        }

    }

    private void searchCity(String keywords) {
        // Results replace the history and hot-city scroll view while a search is shown.
        recycler.setVisibility(View.VISIBLE);
        sv_content.setVisibility(View.GONE);

        // Saved before filtering, so a keyword is recorded even when it matches nothing.
        SearchRecordUtils.saveSearchHistory(this, PREFERENCE_NAME, keywords, 3);

        List<SearchCityBean.DataBean> dataTemp = new ArrayList<>();
        KLog.e("keywords--"+keywords);

        // With no city list loaded, dataTemp stays empty and the empty view is shown.
        if (cityData != null && cityData.size() > 0) {
            for (int i = 0; i < cityData.size(); i++) {
                SearchCityBean.DataBean dataBean = cityData.get(i);
                if (dataBean != null) {
                    String name = dataBean.getName();
                    String city_name = dataBean.getCity_name();
                    String province_name = dataBean.getProvince_name();

                    int level = dataBean.getLevel();
                    // A city matches only when its name contains the keyword and its level is 2.
                    if (name.contains(keywords) && level==2) {
                        KLog.e("level--"+level);
                        dataTemp.add(dataBean);
                    }
                }
            }

        }
        KLog.e("dataTemp--"+dataTemp);
        if (dataTemp.size()>0) {
            rl_empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // A new adapter per search; its items capture keywords for highlighting.
            recycler.setAdapter(new BaseQuickAdapter<SearchCityBean.DataBean, BaseViewHolder>(R.layout.search_city_item_layout, dataTemp) {
                @Override
                protected void convert(BaseViewHolder helper, final SearchCityBean.DataBean item) {



                    String name = item.getName();


                    KLog.e("level--"+item.getLevel());
                    // Highlights the first occurrence of the keyword, e.g. name "ABCD" with
                    // keyword "BC" gives pre "A", subStr "BC", sufStr "D", and "BC" is wrapped in
                    // a coloured font tag.
                    int i = name.indexOf(keywords);
                    if (i >= 0) {

                        String pre = name.substring(0, i);
                        String subStr = name.substring(i, i + keywords.length());
                        String sufStr = name.substring(i + keywords.length(), name.length());
                        String s1 = "<html><body>" + "<p>" + pre;
                        String s2 = "<font color=\"" + "#41b1ff" + "\">" + subStr + "</font>";
                        String s3 = sufStr + "</p></body></html>";
                        name = s1 + s2 + s3;

                    }


                    ((TextView) helper.getView(R.id.tv_area)).setText(Html.fromHtml(name));


                    helper.getView(R.id.tv_area).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyBoardUtils.closeKeybord(et_search, CitySelectActivity.this);

                            CitySelectEvent event = new CitySelectEvent();
                            // Search results send code and name, while hot-city taps send
                            // city_code and city_name.
                            event.setCode(item.getCode());
                            event.setName(item.getName());
                            event.setFrom(from);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });

                }
            });
        } else {

            // Shown both when no city matched and when no city list is loaded.
            rl_empty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);

        }


    }

    @Override
    public int getLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    public void success(BaseResponse result) {

        KLog.e(result.getResponseString());
        dismissLoading();
        // The raw response string is parsed here and, on success, cached as-is.
        SearchCityBean bean = new Gson().fromJson(result.getResponseString(), SearchCityBean.class);

        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {

            cityData = bean.getData();
            // Caching only after a success code means the next visit reads this list and skips the
            // request.
            SPUtils.setAllCityData(this, result.getResponseString());

        } else {
            showToast(msg);
        }


    }

    /**
     * A failed city load closes the loading indicator and says so; cityData stays null, so searches
     * show the empty view until a later visit loads the list.
     */
    @Override
    public void failed(BaseResponse result) {
        dismissLoading();
        showToast("请求失败，请重试...");
    }
}
