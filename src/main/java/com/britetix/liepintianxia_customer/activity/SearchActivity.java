/*
 * Runs a job search screen: as the user types, the text is matched against a cached tree of job
 * categories and the matching subcategories are listed, and submitting a term opens
 * SearchResultActivity and records the term as history. On start it requests the category tree and
 * the hot-search labels through the presenter. It requests city data only after the category list
 * succeeds. Every reply comes back through success, which dispatches on the request URL.
 * position_list is the state shared between the category reply and the text watcher, and it stays
 * empty until that reply arrives, so typing earlier yields no matches.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.HotSearchBean;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.bean.SearchCityBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.DensityUtils;
import com.britetix.liepintianxia_customer.utils.DividerItemDecoration;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.SearchRecordUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.LineWrapLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    @BindView(R.id.lw_history)
    LineWrapLayout lw_history;

    @BindView(R.id.lw_hot)
    LineWrapLayout lw_hot;

    private PostPresenter presenter;

    /**
     * Subcategory tree from the last successful category reply; it is replaced wholesale in
     * success and only read by searchJob.
     */
    private List<JobsInfoBean.DataBean.PositionListBean> position_list = new ArrayList<>();

    /**
     * Preference name under which SearchRecordUtils both stores and clears the history terms.
     */
    private static final String PREFERENCE_NAME = "jobKeyWords";

    @Override
    public void initView() {
        // Must exist before any of the get* requests below, since each one calls
        // presenter.doNetworkTask, and this activity receives the results as the PostView.
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        // Two network requests start here and their replies arrive through success, while the
        // history is read from local storage right away.
        getJobsInfoList();
        getHotSearch();
        getLocalRecord();
    }

    private void getLocalRecord() {
        List<String> searchHistory = SearchRecordUtils.getSearchHistory(this, PREFERENCE_NAME);
        for (int i = 0; i < searchHistory.size(); i++) {
            KLog.e(searchHistory);
        }
        // An empty history hides the whole history block, which is how clearing shows up on
        // screen.
        if (searchHistory != null && searchHistory.size() != 0) {
            ll_history.setVisibility(View.VISIBLE);
            setLabelData(searchHistory, lw_history);
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * 获取热门搜索的label
     */
    private void getHotSearch() {
        Map<String, Object> map = new HashMap<>();
        // The hot-search request carries only the access token, unlike the category request, which
        // also sends the user token.
        map.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.HOT_SEARCH_LABEL, map);
    }

    /**
     * 获取职位分类列表
     */
    private void getJobsInfoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        // A success reply to this request both fills position_list and triggers getCityData.
        presenter.doNetworkTask(Constants.JOBS_INFO_LIST, map);
    }

    /**
     * 获取城市数据
     */
    private void getCityData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // Called only from success after the category list has loaded, so city data is always
        // fetched second.
        presenter.doNetworkTask(Constants.SEARCH_CITY, map);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void setListener() {
        tv_search.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        // The keyboard search action repeats the search button's submit: open results, save the
        // trimmed term, and append it as one new label to the history row.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.setFocusable(true);
                    KeyBoardUtils.closeKeybord(et_search, SearchActivity.this);
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        //跳转页面
                        goToSearch(et_search.getText().toString().trim());
                        SearchRecordUtils.saveSearchHistory(SearchActivity.this, PREFERENCE_NAME, et_search.getText().toString().trim(), 8);
                        List<String> list = new ArrayList<>();
                        list.add(et_search.getText().toString().trim());
                        setLabelData(list, lw_history);
                        ll_history.setVisibility(View.VISIBLE);
                    } else {
                        showToast("请输入要搜索的内容");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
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
                // The button label doubles as the mode flag that onClick reads: non-blank text
                // means search, blank text means cancel.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tv_search.setText("搜索");
                } else {
                    tv_search.setText("取消");
                }
                // Every non-blank edit reruns the local match, and blank text hides the list and
                // shows ll_label again.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchJob(s.toString().trim());
                } else {
                    recycler.setVisibility(View.GONE);
                    ll_label.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                KeyBoardUtils.closeKeybord(et_search, SearchActivity.this);
                // The action is chosen by comparing the label string, so the texts set in
                // afterTextChanged and checked here must stay identical.
                if ("取消".equals(tv_search.getText().toString().trim())) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        //跳转页面
                        goToSearch(et_search.getText().toString().trim());
                        SearchRecordUtils.saveSearchHistory(this, PREFERENCE_NAME, et_search.getText().toString().trim(), 8);
                        List<String> list = new ArrayList<>();
                        list.add(et_search.getText().toString().trim());
                        setLabelData(list, lw_history);
                        ll_history.setVisibility(View.VISIBLE);
                    } else {
                        showToast("请输入要搜索的内容");
                    }
                }

                break;
            case R.id.tv_clear:
                // After clearing, getLocalRecord reloads the history so that ll_history is hidden
                // when nothing remains.
                SearchRecordUtils.clearData(this, PREFERENCE_NAME);
                getLocalRecord();
                break;
        }

    }

    /**
     * 跳转搜索结果页面
     */
    private void goToSearch(String keywords) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        // The trimmed term or subcategory name travels to the result screen under the "keywords"
        // extra.
        intent.putExtra("keywords", keywords);
        startActivity(intent);
    }

    /**
     * 输入关键字，匹配数据，展示在recycler中
     */
    private void searchJob(String keyword) {
        // Only subcategories are matched. Each second-level catname that contains keyword as a
        // case-sensitive substring is copied into a new bean holding just its name and id. For
        // example, "Java" matches "Senior Java" but not "java dev", and a top-level name never
        // adds a row on its own.
        List<JobsInfoBean.DataBean.PositionListBean> childList = new ArrayList<>();
        if (position_list != null && position_list.size() > 0) {
            for (int i = 0; i < position_list.size(); i++) {
                JobsInfoBean.DataBean.PositionListBean bean = position_list.get(i);
                String catname = bean.getCatname();
                List<JobsInfoBean.DataBean.PositionListBean.CatlistBeanX> catlist = bean.getCatlist();
                if (catname.contains(keyword)) {
                }
                if (catlist != null && catlist.size() > 0) {
                    for (int j = 0; j < catlist.size(); j++) {
                        JobsInfoBean.DataBean.PositionListBean.CatlistBeanX beanX = catlist.get(j);
                        String name = beanX.getCatname();
                        int id = beanX.getId();
                        if (name.contains(keyword)) {
                            JobsInfoBean.DataBean.PositionListBean jobsSearchBean = new JobsInfoBean.DataBean.PositionListBean();
                            jobsSearchBean.setCatname(name);
                            jobsSearchBean.setId(id);
                            childList.add(jobsSearchBean);
                        }
                    }

                }
            }
        }
        // A match swaps ll_label for the list, and a fresh adapter is set on every call so the
        // rows always reflect the current keyword.
        if (childList.size() > 0) {
            recycler.setVisibility(View.VISIBLE);
            ll_label.setVisibility(View.GONE);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            // The divider decoration is added on the first match only, so dividers do not stack.
            if (recycler.getItemDecorationCount() == 0)
                recycler.addItemDecoration(new DividerItemDecoration(this, 0, DensityUtils.dp2px(this, 0.5f), getResources().getColor(R.color.divider_gray)));
            recycler.setAdapter(new BaseQuickAdapter<JobsInfoBean.DataBean.PositionListBean,
                    BaseViewHolder>(R.layout.job_select_item_layout, childList) {

                @Override
                protected void convert(BaseViewHolder holder, final JobsInfoBean.DataBean.PositionListBean item) {
                    TextView tv_job_type = holder.getView(R.id.tv_job_type);
                    tv_job_type.setText(item.getCatname());
                    // Tapping a suggested subcategory submits its name exactly like a typed
                    // search, including saving it to history and adding a history label.
                    holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToSearch(item.getCatname());
                            SearchRecordUtils.saveSearchHistory(SearchActivity.this, PREFERENCE_NAME, item.getCatname(), 8);
                            List<String> list = new ArrayList<>();
                            list.add(item.getCatname());
                            setLabelData(list, lw_history);
                            ll_history.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } else {
            recycler.setVisibility(View.GONE);
            ll_label.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 添加label到标签中
     */
    private void setLabelData(final List<String> list, LineWrapLayout wrapLayout) {
        // Each string becomes a new TextView appended to wrapLayout. Existing children are kept,
        // so a caller passing one new term adds to the row instead of rebuilding it.
        if (list != null && list.size() > 0) {
            for (final String key : list) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                /**
                 * 每个TextView的参数
                 */
                TextView textView = new TextView(this);
                textView.setText(key);
                textView.setSingleLine();
                // valueOf resolves to the MIDDLE enum constant, so long terms keep their start and
                // end and lose the middle.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
                // Width cap and padding are in raw pixels, while the text size is given in sp.
                textView.setMaxWidth(getScreenWidth() - 60);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setPadding(30, 15, 30, 15);
                textView.setTextColor(getResources().getColor(R.color.home_empty_color));
                textView.setBackgroundResource(R.drawable.text_view_bg_gray);
                textView.setLayoutParams(params);
                // Label taps only open results; unlike the submit paths, they do not save the term
                // to history again.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyBoardUtils.closeKeybord(et_search, SearchActivity.this);
                        // 跳转搜索结果页面
                        goToSearch(key);
                    }
                });
                wrapLayout.addView(textView);
            }
        }

    }

    @Override
    public void failed(BaseResponse response) {

    }

    @Override
    public void success(BaseResponse response) {
        // Replies are told apart by the request URL they carry, and the raw JSON is parsed with
        // Gson into the bean matching that URL.
        if (Constants.JOBS_INFO_LIST.equals(response.getUrl())) {
            Gson gson = new Gson();
            JobsInfoBean bean = gson.fromJson(response.getResponseString(), JobsInfoBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // The raw reply is stored through SPUtils before position_list is replaced, and
                // only then is the city request sent.
                SPUtils.setJobsInfoList(this, response.getResponseString());
                position_list = bean.getData().getPosition_list();
                getCityData();
            } else {
                showToast(msg);
            }
        } else if (Constants.SEARCH_CITY.equals(response.getUrl())) {
            Gson gson = new Gson();
            SearchCityBean bean = gson.fromJson(response.getResponseString(), SearchCityBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // City data is only stored here; this screen does not read it.
                SPUtils.setAllCityData(this,response.getResponseString());
            } else {
                showToast(msg);
            }
        } else if (Constants.HOT_SEARCH_LABEL.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            Gson gson = new Gson();
            HotSearchBean bean = gson.fromJson(response.getResponseString(), HotSearchBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (Constants.SUCCESS == code) {
                // Hot labels are appended to lw_hot; a non-success code shows the server message
                // instead.
                setLabelData(bean.getData(), lw_hot);
            } else {
                showToast(msg);
            }
        }
    }
}
