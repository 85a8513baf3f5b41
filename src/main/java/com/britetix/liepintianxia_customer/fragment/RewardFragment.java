/*
 * Shows a paged list of reward jobs filtered by city, keyword, education and sort order. Every
 * request sends is_reward=1, and the filters live in fields that getRewardJob reads each time it
 * runs. initView creates the presenter and the refresh handler; initData then sends three requests
 * (jobs, job-info lists, city data). Each reply comes back through success or failed, which branch
 * on the response URL. Page 1 builds a fresh adapter whose load-more callback increments page, and
 * later pages append to it. Any filter change (search key, popup OK, city event) resets page to 1
 * and refetches, so the list is rebuilt rather than appended.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.CitySelectActivity;
import com.britetix.liepintianxia_customer.adapter.RewardJobsAdapter;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;
import com.britetix.liepintianxia_customer.bean.RewardSortBean;
import com.britetix.liepintianxia_customer.bean.SearchCityBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CitySelectEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.EducationShadowPopupView;
import com.britetix.liepintianxia_customer.view.SortShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardFragment extends BaseFragment implements View.OnClickListener,PostView{
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_post)
    ImageView iv_post;
    @BindView(R.id.ll_city)
    LinearLayout ll_city;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_city)
    ImageView iv_city;
    @BindView(R.id.ll_education)
    LinearLayout ll_education;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.iv_education)
    ImageView iv_education;
    @BindView(R.id.ll_sort)
    LinearLayout ll_sort;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.iv_sort)
    ImageView iv_sort;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * City filter sent as "code". It starts from UserInfo.cityCode and is replaced by citySelect;
     * when it is empty, no city filter is sent.
     */
    private String cityCode;
    /**
     * 1-based page index shared by every job request. After a failed later page it is stepped
     * back, so the next load-more asks for the same page again.
     */
    private int page=1;
    private PostPresenter presenter;
    private RewardJobsAdapter adapter;
    /**
     * Education choices for the education popup. It starts empty and is replaced by
     * parseJobInfoList with the server list plus a leading "不限" entry; the popup receives the list
     * object held when it is first built.
     */
    private List<JobsInfoBean.DataBean.EducationListBean> education_list=new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.reward_fragment_layout;
    }

    @Override
    public void setListener() {
        ll_city.setOnClickListener(this);
        ll_education.setOnClickListener(this);
        ll_sort.setOnClickListener(this);
        // Only the keyboard's search action is consumed (returns true). A blank query shows a
        // toast and sends nothing; otherwise the list restarts from page 1, with the trimmed text
        // read by getRewardJob as keywords.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(et_search,getActivity());
                    if(!TextUtils.isEmpty(et_search.getText().toString().trim())){
                        page=1;
                        getRewardJob();
                    }else{
                        showToast("请输入您要搜索的内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        // The loading indicator stays until the first success or failed reply dismisses it.
        showLoading();
        presenter=new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-load is off; paging is driven instead by the adapter's load-more callback set up
        // in success.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getRewardJob();
            }
        });
        // The label and the filter both start from UserInfo; citySelect later overwrites both.
        tv_city.setText(UserInfo.cityName);
        cityCode=UserInfo.cityCode;
    }

    @Override
    public void initData() {
        getRewardJob();
        getJobsInfoList();
        getCityData();
        // The cached job-info response is parsed right away, so the education popup has choices
        // before the network reply arrives. Passing false avoids rewriting the cache with the same
        // string.
        String jobsInfoList = SPUtils.getJobsInfoList(getActivity());
        if(!TextUtils.isEmpty(jobsInfoList)){
            parseJobInfoList(jobsInfoList,false);
        }
    }

    /**
     * 获取城市数据
     */
    private void getCityData() {
        Map<String,Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // The reply is only cached through SPUtils.setAllCityData. onClick opens city selection
        // only once that cache is non-empty.
        presenter.doNetworkTask(Constants.SEARCH_CITY,map);
    }

    private void getJobsInfoList() {
        Map<String,Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        // On success, the reply is handed to parseJobInfoList with caching turned on.
        presenter.doNetworkTask(Constants.JOBS_INFO_LIST,map);
    }

    /**
     * Filter state set by the popups: education_id comes from the education popup, and sort and
     * asc come from the sort popup. Null or empty values are left out of the request.
     */
    private String education_id;
    private String sort,asc;
    /**
     * Builds the job search from the current page and filters, adding only non-empty filters. For
     * example, page 2 with a city code and no keyword sends access_token, page="2", is_reward="1"
     * and code. The keyword is re-read from the edit box each time, so a refresh or load-more also
     * uses text typed without pressing search.
     */
    private void getRewardJob() {
        Map<String,Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("page",""+page);
        map.put("is_reward","1");
        if(!TextUtils.isEmpty(cityCode)){
            map.put("code",cityCode);
        }
        if(!TextUtils.isEmpty(et_search.getText().toString().trim())){
            map.put("keywords",et_search.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(education_id)){
            map.put("education_id",education_id);
        }
        if(!TextUtils.isEmpty(sort)){
            map.put("sort",sort);
        }
        if(!TextUtils.isEmpty(asc)){
            map.put("asc",asc);
        }
        presenter.doNetworkTask(Constants.JOBS_SEARCH,map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Both spinners are stopped on every reply, whatever its URL, before the reply is
        // dispatched on response.getUrl().
        refreshLayout.finishRefresh();
        dismissLoading();
        if(Constants.JOBS_SEARCH.equals(response.getUrl())){
            HomeJobsBean bean = new Gson().fromJson(response.getResponseString(), HomeJobsBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code==Constants.SUCCESS){
                List<HomeJobsBean.DataBean> data = bean.getData();
                // Page 1 replaces the adapter entirely, so a refresh or filter change discards
                // earlier rows. The empty view is toggled only here.
                if(page==1){
                    if(data==null||data.size()==0){
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    }else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new RewardJobsAdapter(R.layout.reward_jobs_item_layout,data,getActivity());
                    // Load-more fires when 5 items remain; the callback increments page and
                    // fetches the next page.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getRewardJob();
                        }
                    },recycler);
                    recycler.setAdapter(adapter);
                }else{
                    if (data != null) adapter.addData(data);
                }
                // A null or empty page ends paging. For example, if page 3 returns [], load-more
                // stops after the 2 pages already shown.
                adapter.loadMoreComplete();
                if(data==null||data.size()==0){
                    adapter.loadMoreEnd();
                }
            }else{
                showToast(msg);
                // On a server error for page 3, page goes back to 2, so retrying load-more asks
                // for page 3 again. A page 1 error only shows the toast.
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        }else if(Constants.JOBS_INFO_LIST.equals(response.getUrl())){
            parseJobInfoList(response.getResponseString(),true);
        }else if(Constants.SEARCH_CITY.equals(response.getUrl())){
            SearchCityBean bean = new Gson().fromJson(response.getResponseString(), SearchCityBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code==Constants.SUCCESS){
                SPUtils.setAllCityData(getActivity(),response.getResponseString());
            }else{
                showToast(msg);
            }
        }
    }

    /**
     * Parses a job-info reply. On a success code it can cache the raw string, and it replaces
     * education_list with the server list. The entry added at index 0 has a name and the selected
     * flag but no id set here. Replies with any other code leave education_list unchanged.
     */
    private void parseJobInfoList(String responseString,boolean isSaveSp) {
        JobsInfoBean bean = new Gson().fromJson(responseString, JobsInfoBean.class);
        int code = bean.getCode();
        bean.getMsg();
        if(code==Constants.SUCCESS){
            if(isSaveSp){
                SPUtils.setJobsInfoList(getActivity(),responseString);
            }
            education_list = bean.getData().getEducation_list();
            JobsInfoBean.DataBean.EducationListBean educationListBean=new JobsInfoBean.DataBean.EducationListBean();
            educationListBean.setName("不限");
            educationListBean.setSelect(true);
            education_list.add(0,educationListBean);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed later page of the job list is offered again.
        refreshLayout.finishRefresh();
        dismissLoading();
        // Only job-search failures roll back. A page 1 failure leaves the current adapter or empty
        // view as it was.
        if (page > 1 && Constants.JOBS_SEARCH.equals(response.getUrl())) {
            --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_city:
                // City selection needs the city list cached by getCityData; until that list
                // arrives, a loading toast is shown instead. The "reward" extra is matched by
                // citySelect on the returned event.
                if(!TextUtils.isEmpty(SPUtils.getAllCityData(getActivity()))){
                    Intent intent=new Intent(getActivity(), CitySelectActivity.class);
                    intent.putExtra("from","reward");
                    startActivity(intent);
                }else{
                    showToast("数据加载中...");
                }
                break;
            case R.id.ll_education:
                KeyBoardUtils.closeKeybord(et_search,getActivity());
                showEducationShadow(ll_education);
                break;
            case R.id.ll_sort:
                KeyBoardUtils.closeKeybord(et_search,getActivity());
                showSortShadow(ll_sort);
                break;
        }
    }

    private SortShadowPopupView sortShadowPopupView;
    /**
     * The popup is built once and reused. Each show passes the current label and asc, so it
     * reopens on the active choice. While it is shown, the sort label turns the theme color and
     * the arrow points up; both revert on dismiss.
     */
    private void showSortShadow(View view) {
        if(sortShadowPopupView==null){
            sortShadowPopupView = (SortShadowPopupView) new XPopup.Builder(getContext())
                    .atView(view)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback(){

                        @Override
                        public void onShow() {
                            tv_sort.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                            iv_sort.setImageResource(R.drawable.icon_reward_up_arrow);
                        }

                        @Override
                        public void onDismiss() {
                            tv_sort.setTextColor(getActivity().getResources().getColor(R.color.reward_education_text_color));
                            iv_sort.setImageResource(R.drawable.icon_reward_down_arrow);
                        }
                    })
                    .asCustom(new SortShadowPopupView(getContext()));
            sortShadowPopupView.setOnOkListener(new SortShadowPopupView.OnOkListener() {
                @Override
                public void onOk(String titleName,String asc) {
                    tv_sort.setText(titleName);
                    // An empty asc clears sorting (sort=""). Any other value sorts by "reward" in
                    // the given direction. Both are sent only when non-empty.
                    if(TextUtils.isEmpty(asc)){
                        sort="";
                    }else{
                        sort="reward";
                    }
                    RewardFragment.this.asc=asc;
                    page=1;
                    getRewardJob();
                }
            });
        }
        sortShadowPopupView.setData(new RewardSortBean(tv_sort.getText().toString().trim(),asc));
        sortShadowPopupView.show();
    }

    private EducationShadowPopupView educationShadowPopupView;
    private void showEducationShadow(View view) {
        JobsInfoBean.DataBean.EducationListBean data=new JobsInfoBean.DataBean.EducationListBean();
        // The current label is mapped back to a selection: the placeholder "学历" becomes "不限", and
        // any other text is passed as the selected name.
        String education=tv_education.getText().toString().trim();
        if("学历".equals(education)){
            data.setName("不限");
        }else{
            data.setName(education);
        }
        if(educationShadowPopupView==null){
            // The popup is built once, with the education_list object held at that moment, and is
            // then reused. The label and arrow highlight while it is shown.
            educationShadowPopupView = (EducationShadowPopupView) new XPopup.Builder(getContext())
                    .atView(view)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback(){

                        @Override
                        public void onShow() {
                            tv_education.setTextColor(getActivity().getResources().getColor(R.color.application_theme_blue));
                            iv_education.setImageResource(R.drawable.icon_reward_up_arrow);
                        }

                        @Override
                        public void onDismiss() {
                            tv_education.setTextColor(getActivity().getResources().getColor(R.color.reward_education_text_color));
                            iv_education.setImageResource(R.drawable.icon_reward_down_arrow);
                        }
                    })
                    .asCustom(new EducationShadowPopupView(getContext(),education_list));
            educationShadowPopupView.setOnOkListener(new EducationShadowPopupView.OnOkListener() {
                @Override
                public void onOk(String idName,String id) {
                    tv_education.setText(idName);
                    // The chosen id becomes the education_id filter, and the list restarts from
                    // page 1.
                    education_id=id;
                    page=1;
                    getRewardJob();
                }
            });
        }
        educationShadowPopupView.setData(data);
        educationShadowPopupView.show();
    }

    /**
     * Runs on the main thread for city events from this screen ("reward") or from "home", so a
     * home-screen choice also refilters this list. An empty name keeps the old label but the code
     * is still applied; a null code clears the city filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent event){
        if(event!=null){
            String from = event.getFrom();
            if("reward".equals(from)||"home".equals(from)){
                cityCode=event.getCode();
                String name = event.getName();
                if(!TextUtils.isEmpty(name)){
                    tv_city.setText(name);
                }
                page=1;
                getRewardJob();
            }
        }
    }
}
