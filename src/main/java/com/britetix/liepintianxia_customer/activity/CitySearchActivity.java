/*
 * Lets the user pick a city by filtering a locally cached city list as they type, then reports the
 * choice to other screens with an EventBus SearchCityEvent and finishes. initData parses the
 * cached JSON from SPUtils into cityData and may pre-fill the query. searchCity matches the query
 * against each entry's name, city and province, then builds a fresh adapter whose rows highlight
 * the matched text. The search button also serves as a cancel button, depending on whether the
 * field is empty. success renders a server city list the same way but without highlighting.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.SearchCityBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.event.SearchCityEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>简述：城市搜索
 */
public class CitySearchActivity extends BaseActivity implements View.OnClickListener,PostView {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private PostPresenter presenter;
    /**
     * The full city list parsed in initData. It stays null when nothing is cached or the cached
     * code is not SUCCESS, and searchCity then finds no matches.
     */
    private List<SearchCityBean.DataBean> cityData;



    @Override
    public int getLayout() {
        return R.layout.activity_city_search;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A true "hint" hides the "不限" area entry.
        boolean hint = intent.getBooleanExtra("hint", false);
        String city = intent.getStringExtra("city");
        if(hint){
            tv_area.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(city)){
            et_search.setText(city);
        }

        // The cached text is parsed with the same SearchCityBean as the server reply in success.
        String allCityData = SPUtils.getAllCityData(this);
        if(!TextUtils.isEmpty(allCityData)){
            SearchCityBean searchCityBean = new Gson().fromJson(allCityData, SearchCityBean.class);
            int code = searchCityBean.getCode();
            String msg = searchCityBean.getMsg();
            if(code == Constants.SUCCESS){
                cityData = searchCityBean.getData();
            }else{
                showToast(msg);
            }

        }
    }

    @Override
    public void setListener() {
        tv_search.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        //在软键盘进行搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves the event
                // unconsumed.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //软键盘收回
                        KeyBoardUtils.closeKeybord(et_search, CitySearchActivity.this);
                        // The button text decides the action: "取消" means the field was empty, so
                        // the screen closes; otherwise the trimmed text is searched, and blank
                        // text gives a prompt.
                        if ("取消".equals(tv_search.getText().toString().trim())) {
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                                searchCity(et_search.getText().toString().trim());
                            } else {
                                showToast("请输入城市");
                            }
                        }
                        et_search.setFocusable(true);
                        KeyBoardUtils.closeKeybord(et_search, CitySearchActivity.this);
                        break;
                    default:
                        break;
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
                // Empty input turns the button into "取消", and any text turns it into "搜索".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tv_search.setText("取消");
                } else {
                    tv_search.setText("搜索");
                }
                // Every edit reruns the filter, so the list follows the typed text; empty text
                // just hides the list.
                searchCity(s.toString().trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The area entry posts code "0" with name "不限" as a no-limit choice, then closes the
        // screen.
        if(id == R.id.tv_area){
            //隐藏输入法键盘
            KeyBoardUtils.closeKeybord(et_search, CitySearchActivity.this);
            SearchCityEvent searchCityEvent = new SearchCityEvent();
            searchCityEvent.setCode("0");
            searchCityEvent.setName("不限");
            EventBus.getDefault().post(searchCityEvent);
            finish();
        }else if(id == R.id.tv_search){
            KeyBoardUtils.closeKeybord(et_search, CitySearchActivity.this);
            // This is the same decision the keyboard search action makes.
            if ("取消".equals(tv_search.getText().toString().trim())) {
                finish();
            } else {
                if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    searchCity(et_search.getText().toString().trim());
                } else {
                    showToast("请输入城市");
                }
            }
        }
    }

    /**
     * Filters cityData in memory. Empty input hides the list and returns without touching the
     * empty view. Otherwise each call replaces the adapter with one built from the current
     * matches.
     */
    private void searchCity(String city){
        if(TextUtils.isEmpty(city)){
            recycler.setVisibility(View.GONE);
            return;
        }else {
            recycler.setVisibility(View.VISIBLE);
        }
        //首先展示所有包括字符串City的数据集
        List<SearchCityBean.DataBean> dataTemp = new ArrayList<>();
        KLog.e("keywords--" + city);
        // An entry matches when its name, city name or province name contains the query as an
        // exact substring; null entries are skipped.
        if (cityData != null && cityData.size() > 0) {
            for (int i = 0; i < cityData.size(); i++) {
                SearchCityBean.DataBean dataBean = cityData.get(i);
                if (dataBean != null) {
                    String name = dataBean.getName();
                    String city_name = dataBean.getCity_name();
                    String province_name = dataBean.getProvince_name();
                    if (name.contains(city) || city_name.contains(city) || province_name.contains(city)) {
                        dataTemp.add(dataBean);
                    }
                }
            }
        }
        KLog.e("dataTemp--" + dataTemp);
        // The match count picks what is shown: e.g. two matches give a two-row list, and zero
        // shows the empty view instead.
        if (dataTemp.size() > 0) {
            rl_empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);

            // A new adapter is built on every search, so the rows of the previous query are
            // replaced, not merged.
            recycler.setAdapter(new BaseQuickAdapter<SearchCityBean.DataBean,BaseViewHolder>
                    (R.layout.search_city_item_layout,dataTemp) {
                @Override
                protected void convert(final BaseViewHolder helper, final SearchCityBean.DataBean item) {
                    //beijing,beijing,chaoyang 的顺序展示
                    String province_name = item.getProvince_name();
                    String city_name = item.getCity_name();
                    String name = item.getName();
                    // Only the first match in each field is highlighted; e.g. name "朝阳区" with
                    // query "朝" gives pre "", subStr "朝", sufStr "阳区".
                    int start = name.indexOf(city);
                    if (start >= 0) {
                        String pre = name.substring(0, start);
                        String subStr = name.substring(start, city.length() + start);
                        String sufStr = name.substring(start + city.length(), name.length());
                        name = "<html><body><p>" + pre + "<font color=\"#41b1ff\">" + subStr + "</font>" + sufStr + "</p></body></html>";
                    }

                    // Province and city names get the same first-match highlighting as the name; a
                    // field without the query stays plain text.
                    int start1 = province_name.indexOf(city);
                    if (start1 >= 0) {
                        String pre = province_name.substring(0, start1);
                        String subStr = province_name.substring(start1, city.length() + start1);
                        String sufStr = province_name.substring(start1 + city.length(), province_name.length());
                        province_name = "<html><body><p>" + pre + "<font color=\"#41b1ff\">" + subStr + "</font>" + sufStr + "</p></body></html>";
                    }

                    int start2 = city_name.indexOf(city);
                    if (start2 >= 0) {
                        String pre = city_name.substring(0, start2);
                        String subStr = city_name.substring(start2, city.length() + start2);
                        String sufStr = city_name.substring(start2 + city.length(), city_name.length());
                        city_name = "<html><body><p>" + pre + "<font color=\"#41b1ff\">" + subStr + "</font>" + sufStr + "</p></body></html>";
                    }
                    TextView textView = helper.getView(R.id.tv_area);
                   // The parts are joined as province, city, name, and Html.fromHtml turns the
                   // font tags into colored text.
                   textView.setText(Html.fromHtml(province_name+ city_name + name));
                    helper.getView(R.id.tv_area).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            KeyBoardUtils.closeKeybord(et_search, CitySearchActivity.this);
                            //点击具体的城市以后发送事件并关闭此页面
                            SearchCityEvent searchCityEvent = new SearchCityEvent();
                            // The event carries the item's raw code and name, not the highlighted
                            // markup built above.
                            searchCityEvent.setCode(item.getCode());
                            searchCityEvent.setName(item.getName());
                            EventBus.getDefault().post(searchCityEvent);
                            finish();
                        }
                    });
                }


            });
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        SearchCityBean searchCityBean = new Gson().fromJson(response.getResponseString(), SearchCityBean.class);
        int code = searchCityBean.getCode();
        String msg = searchCityBean.getMsg();
        if(code == Constants.SUCCESS){
            // A successful server reply hides the area entry whether or not it has rows.
            tv_area.setVisibility(View.GONE);
            final List<SearchCityBean.DataBean> searchCityBeanData = searchCityBean.getData();
            if(searchCityBeanData != null && searchCityBeanData.size() > 0) {
                rl_empty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);

                recycler.setAdapter(new BaseQuickAdapter<SearchCityBean.DataBean,BaseViewHolder>(R.layout.search_city_item_layout, searchCityBeanData) {
                    @Override
                    protected void convert(BaseViewHolder helper, final SearchCityBean.DataBean item) {
                        // Server rows show province, city and name as plain joined text, with no
                        // highlighting.
                        helper.setText(R.id.tv_area, item.getProvince_name()+ item.getCity_name() +item.getName());
                        helper.getView(R.id.tv_area).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击具体的城市以后发送事件并关闭此页面
                                SearchCityEvent searchCityEvent = new SearchCityEvent();
                                searchCityEvent.setCode(item.getCode());
                                searchCityEvent.setName(item.getName());
                                EventBus.getDefault().post(searchCityEvent);
                                finish();
                            }
                        });
                    }
                });
            }else{
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }
        }else {
            // On an error code only the message is shown; the current list stays as it was.
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {

    }
}
