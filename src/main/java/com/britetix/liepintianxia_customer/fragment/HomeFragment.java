/*
 * Drives the home screen's job list. A location lookup or a stored city settles the city first. A
 * banner request then runs, and its reply starts either a city job search or a resume-matched job
 * request. That reply is assembled with banner, label, empty and add-resume rows into one
 * RecyclerView adapter. The page number, the recommend/latest mode and the chosen city code are
 * shared fields that every request reads, so each reload path resets page to 1 before starting the
 * banner request. EventBus events for login, logout, resume refresh, mode switch, location and
 * city choice restart this chain.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.CitySelectActivity;
import com.britetix.liepintianxia_customer.activity.SearchActivity;
import com.britetix.liepintianxia_customer.adapter.HomeAdapter;
import com.britetix.liepintianxia_customer.bean.HomeAddCVBean;
import com.britetix.liepintianxia_customer.bean.HomeBannerBean;
import com.britetix.liepintianxia_customer.bean.HomeBannerListBean;
import com.britetix.liepintianxia_customer.bean.HomeEmptyBean;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.bean.HomeLabelBean;
import com.britetix.liepintianxia_customer.bean.HomeLabelListBean;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CVRefrshEvent;
import com.britetix.liepintianxia_customer.event.CitySelectEvent;
import com.britetix.liepintianxia_customer.event.HomeRecommendNewEvent;
import com.britetix.liepintianxia_customer.event.LocationSuccessEvent;
import com.britetix.liepintianxia_customer.event.LoginSuccessEvent;
import com.britetix.liepintianxia_customer.event.OutOfLoginEvent;
import com.britetix.liepintianxia_customer.event.PostCVEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.LocationUtils;
import com.britetix.liepintianxia_customer.utils.LoginUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener, PostView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.ll_search)
    RelativeLayout ll_search;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PostPresenter presenter;
    /**
     * Page of the job list being requested. It starts at 1, is raised by load-more, and is lowered
     * again when that page fails, so the next load-more asks for the same page.
     */
    private int page = 1;

    /**
     * Replaced by a new instance whenever page 1 arrives, so later pages are only appended to the
     * adapter of the latest first page.
     */
    private HomeAdapter adapter;
    /**
     * Banner entries from the last successful banner reply; they are shown only in the page-1
     * list.
     */
    private List<HomeBannerBean.DataBean> bannerData = new ArrayList<>();
    private List<HomeBannerListBean> bannerList = new ArrayList<>();
    private List<HomeLabelBean> labelList = new ArrayList<>();
    /**
     * Holds at most one label row, built on the first call of getFormatData and reused after that.
     */
    private List<HomeLabelListBean> homeLabelList = new ArrayList<>();
    private List<HomeJobsBean.DataBean> jobsList = new ArrayList<>();
    /**
     * Holds the single add-resume row when a logged-in user in latest mode has no resume; it is
     * cleared before every network job request.
     */
    private List<HomeAddCVBean> homeAddCVBeanList = new ArrayList<>();
    private List<HomeEmptyBean> emptyBeanList = new ArrayList<>();
    /**
     * When set, overrides UserInfo.cityCode as the job search code; it is cleared when the user
     * accepts the located city.
     */
    private String citySelectCode;//选择的code
    private boolean isNew = true;//true=推荐，false=最新
    /**
     * Set when a failed banner request has been asked again; a banner reply clears it.
     */
    private boolean bannerRetried;

    @Override
    public int getLayout() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging comes from the adapter's own load-more callback, so the refresh layout only
        // handles pull-to-refresh.
        refreshLayout.setEnableLoadmore(false);

        // Pull-to-refresh restarts from page 1 through the banner request, whose reply then
        // fetches jobs; finishRefresh is called in success or failed.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                showLoading();
                page = 1;
                getBannerData();
            }
        });

        showLoading();
        // The first load starts from the location callback rather than here.
        startLocation();
    }

    @Override
    public void initData() {

        // Without a stored city nothing loads yet; the location callback sets the city and starts
        // the requests instead.
        if (TextUtils.isEmpty(UserInfo.cityCode)|| TextUtils.isEmpty(UserInfo.cityName)){
            return;
        }

        tv_city.setText(UserInfo.cityName);

        getUserInfo();

        getBannerData();
    }

    private void getUserInfo() {
        // Guests have no user token, so no user info is requested for them.
        if (TextUtils.isEmpty(UserInfo.user_token))
            return;//游客模式

        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.GET_USER_INFO, params);
    }

    private void getBannerData() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("catid", "1");
        // The banner reply in success triggers the job request, so every full reload of the list
        // passes through here.
        presenter.doNetworkTask(Constants.GET_HOME_BANNER, params);
    }

    private void startLocation() {
        LocationUtils locationUtils = new LocationUtils(mActivity);
        locationUtils.initLocation();
        locationUtils.setOnSuccessListener(new LocationUtils.OnSuccessListener() {
            @Override
            public void onSuccess(String country, String province, final String cityName, final String districtName, final String districtCode, final String streetName, final String address) {

                Log.e("locationUtils", "定位 onSuccess--districtCode="+districtCode+",cityName="+cityName);

                // A stored city other than nationwide ("全国") is kept unless the located city
                // differs; in that case the user is asked before switching.
                if (!TextUtils.isEmpty(UserInfo.cityName) && !"全国".equals(UserInfo.cityName)) {
                    KLog.e("cityName--" + cityName);
                    if (TextUtils.isEmpty(cityName) || cityName.equals(UserInfo.cityName)) {
                        Log.e("locationUtils 处理后", "定位 onSuccess--districtCode="+UserInfo.cityCode+",cityName="+UserInfo.cityName);
                        return;
                    }
                    final CommonDialog commonDialog = new CommonDialog(getActivity());
                    commonDialog.setCanceledOnTouchOutside(true);
                    commonDialog.setContent("城市发生变化，是否切换到当前定位城市" + cityName);
                    commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            commonDialog.dismiss();

                            tv_city.setText(cityName);
                            // Clearing the chosen code makes getJobsData fall back to the
                            // UserInfo.cityCode set below.
                            citySelectCode = null;

                            if (!TextUtils.isEmpty(districtCode)) {
                                // Keeps the first four characters and appends "00", e.g. district
                                // code "123456" becomes "123400". The city is saved to preferences
                                // so it survives restarts.
                                UserInfo.cityCode = districtCode.substring(0,4) + "00";//获取前四位平台要求code为6位，首页不需要那么精确
                                UserInfo.cityName = cityName;
                                KLog.e(UserInfo.cityCode);
                                SPUtils.setCityName(getActivity(), cityName);
                                SPUtils.setCityCode(getActivity(), UserInfo.cityCode);

                                Log.e("locationUtils 处理后", "定位 onSuccess--districtCode="+UserInfo.cityCode+",cityName="+UserInfo.cityName);
                                getUserInfo();

                                getBannerData();
                            }
                        }
                    });
                    commonDialog.show();
                } else {
                    // With no stored city, or a nationwide one, the located city is adopted
                    // without asking. When location gave no city name, the city becomes nationwide
                    // with an empty code.
                    if (!TextUtils.isEmpty(cityName)) {
                        tv_city.setText(cityName);
                        UserInfo.cityCode = districtCode.substring(0,4) + "00";//获取前四位平台要求code为6位，首页不需要那么精确
                        UserInfo.cityName = cityName;
                        KLog.e(UserInfo.cityCode);
                        SPUtils.setCityName(getActivity(), cityName);
                        SPUtils.setCityCode(getActivity(), UserInfo.cityCode);
                        Log.e("locationUtils 处理后", "定位 onSuccess--districtCode="+UserInfo.cityCode+",cityName="+UserInfo.cityName);
                    } else {
                        tv_city.setText("全国");//定位失败默认为全国
                        UserInfo.cityCode = "";
                        UserInfo.cityName = "全国";
                        KLog.e(UserInfo.cityCode);
                        SPUtils.setCityName(getActivity(), "全国");
                        SPUtils.setCityCode(getActivity(), UserInfo.cityCode);
                    }

                    // Both branches of this case reload user info and the list without a prompt.
                    getUserInfo();

                    getBannerData();

                }
            }
        });
    }

    @Override
    public void setListener() {
        tv_city.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city://选择城市
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                // citySelect only acts on events whose from value is "home".
                intent.putExtra("from", "home");
                startActivity(intent);
                break;
            case R.id.ll_search://搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        if (response.getUrl().equals(Constants.GET_HOME_BANNER)) {
            // Any banner reply, even one with an error code, re-arms the single retry in failed.
            bannerRetried = false;
            HomeBannerBean bannerBean = new Gson().fromJson(response.getResponseString(), HomeBannerBean.class);
            int code = bannerBean.getCode();
            String msg = bannerBean.getMsg();
            // The indicators stop here. A success code goes on to the job request chosen by
            // getHomeJob; an error code only shows the message and ends the chain.
            dismissLoading();
            refreshLayout.finishRefresh();
            if (code == Constants.SUCCESS) {
                bannerData = bannerBean.getData();

                getHomeJob();

            } else {
                showToast(msg);
            }
        } else if (response.getUrl().equals(Constants.JOBS_SEARCH) || response.getUrl().equals(Constants.MATCH_JOBS)) {
            KLog.e(response.getResponseString());
            HomeJobsBean jobsBean = new Gson().fromJson(response.getResponseString(), HomeJobsBean.class);
            int code = jobsBean.getCode();
            String msg = jobsBean.getMsg();
            dismissLoading();
            refreshLayout.finishRefresh();
            if (code == Constants.SUCCESS) {
                jobsList = jobsBean.getData();
                // A null data field is treated as an empty page, so getFormatData and addData
                // receive a list.
                if (jobsList == null) jobsList = new ArrayList<>();

                List<MultiItemEntity> beanList = getFormatData();

                // Page 1 rebuilds the whole list with banner and label rows; later pages append
                // only the new jobs to the existing adapter.
                if (page ==1){
                    adapter = new HomeAdapter(beanList, getActivity());
                    // Load-more fires when the list scrolls to within five items of its end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // The page is raised before the request; an error reply or a failure
                            // lowers it again. The request follows getHomeJob's choice, except
                            // that latest mode without a resume searches jobs instead of showing
                            // the add-resume row.
                            page++;
                            if (isNew){
                                getJobsData();
                            }else {
                                if (!TextUtils.isEmpty(UserInfo.resume_id)) {
                                    matchJobs();
                                }else {
                                    getJobsData();
                                }
                            }
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                }else {
                    adapter.addData(jobsList);
                }

                adapter.loadMoreComplete();

                // An empty page ends loading. On page 1 the footer is hidden entirely; on later
                // pages the end-of-list footer shows.
                if (jobsList == null || jobsList.size() == 0){
                    if (page == 1){
                        adapter.loadMoreEnd(true);
                    }else {
                        adapter.loadMoreEnd();
                    }
                }
            } else {
                // Only later pages are rolled back; a page-1 error leaves the current list as it
                // is.
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
                showToast(msg);
            }
        } else if (Constants.GET_USER_INFO.equals(response.getUrl())) {
            UserInfoBean infoBean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
            String msg = infoBean.getMsg();
            if (infoBean.getCode() == Constants.SUCCESS) {
                UserInfoBean.DataBean dataBean = infoBean.getData();
                String moneyMy = dataBean.getMoneyMy();
                String resume_id = dataBean.getResume_id();
                int status = dataBean.getStatus();
                // An empty resume id keeps any earlier one, while the balance is always
                // overwritten.
                if (!TextUtils.isEmpty(resume_id))
                UserInfo.resume_id = resume_id;
                UserInfo.moneyMy = moneyMy;
                // Status 0 is handled as a frozen account: the user is told and logged out.
                if (status == 0){
                    showToast("本账号已被冻结");
                    LoginUtils.outOfLogin(getActivity());//注销账号
                }
            } else {
                showToast(msg);
            }
        }else if (Constants.DELIVERY_CV.equals(response.getUrl())){//一键投递
            KLog.e(response.getResponseString());

        }
    }

    /**
     * Chooses the job source. Guests and recommend mode search by city, and latest mode with a
     * resume asks for resume-matched jobs. Latest mode without a resume builds a local list with
     * an add-resume row and sends no request.
     */
    private void getHomeJob() {

        if (TextUtils.isEmpty(UserInfo.user_token)) {//游客模式
            homeAddCVBeanList.clear();
            getJobsData();
        } else {
            //登录模式
            if (isNew){//推荐模式
                homeAddCVBeanList.clear();
                getJobsData();
            }else {//最新模式
                if (!TextUtils.isEmpty(UserInfo.resume_id)) {
                    homeAddCVBeanList.clear();
                    matchJobs();
                } else {
                    // No request is sent on this path, so the loading indicator is closed here.
                    dismissLoading();
                    jobsList.clear();
                    homeAddCVBeanList.clear();
                    homeAddCVBeanList.add(new HomeAddCVBean());//添加简历视图
                    List<MultiItemEntity> beanList = getFormatData();

                    if(page == 1){
                        adapter = new HomeAdapter(beanList, getActivity());
                        recycler.setAdapter(adapter);
                        adapter.setOnItemChildClickListener(this);
                    }else {
                        adapter.addData(jobsList);
                    }

                    adapter.loadMoreComplete();

                    // jobsList was just cleared, so this path always ends load-more.
                    if (jobsList == null || jobsList.size() == 0){
                        adapter.loadMoreEnd();
                    }
                }
            }
        }
    }

    private void matchJobs() {
        // Resume-matched jobs for the logged-in user; no city code is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("page", page + "");
        params.put("user_token", UserInfo.user_token);
        params.put("resume_id", UserInfo.resume_id);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MATCH_JOBS, params);
    }

    private void getJobsData() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("page", page + "");
        // A city chosen on the city screen takes priority over the located or stored city code.
        if (!TextUtils.isEmpty(citySelectCode)) {
            params.put("code", citySelectCode);
        } else {
            params.put("code", UserInfo.cityCode);
        }

        // Guests search without a user id.
        if (!TextUtils.isEmpty(UserInfo.user_token)){
            params.put("user_id", UserInfo.user_id);
        }
        presenter.doNetworkTask(Constants.JOBS_SEARCH, params);
    }

    private void deliveryCV(String workId,String getId){
        // Sends a one-tap resume delivery for the job id and its owner id; success only logs the
        // reply.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("resume_id", UserInfo.resume_id);
        params.put("work_id", workId);
        params.put("getid", getId);
        presenter.doNetworkTask(Constants.DELIVERY_CV, params);
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        refreshLayout.finishRefresh();
        dismissLoading();
        // A failed banner request is asked again once; a failed later page is offered again.
        if (Constants.GET_HOME_BANNER.equals(response.getUrl()) && !bannerRetried) {
            // The flag is set before asking again, so a second banner failure falls through and
            // leaves the list as it is.
            bannerRetried = true;
            getBannerData();
        } else if ((Constants.JOBS_SEARCH.equals(response.getUrl()) || Constants.MATCH_JOBS.equals(response.getUrl())) && page > 1) {
            // Rolling back the page makes the next load-more retry the same page.
            --page;
            adapter.loadMoreFail();
        }
    }

    /**
     * 获取装配好的数据
     */
    private List<MultiItemEntity> getFormatData() {
        // Rows are ordered as banner, label row, then jobs or a page-1 empty row, then the
        // add-resume row; the banner appears only on page 1.
        List<MultiItemEntity> dataList = new ArrayList<>();

        if (bannerData != null && bannerData.size() > 0 && page==1) {
            HomeBannerListBean bannerListBean = new HomeBannerListBean();
            bannerListBean.setList(bannerData);
            bannerListBean.setNew(isNew);
            // bannerList is cleared first so it never holds more than one banner row.
            bannerList.clear();
            bannerList.add(bannerListBean);
            dataList.addAll(bannerList);
        }

        // The label row is built once; its names are the four lists JobListActivity handles.
        if (homeLabelList.isEmpty()) {
            String[] names = {"实习职位", "兼职职位", "急招职位", "悬赏职位"};
            for (String name : names) {
                labelList.add(new HomeLabelBean(R.drawable.logo, name));
            }
            homeLabelList.add(new HomeLabelListBean(labelList));
        }
        dataList.addAll(homeLabelList);

        if (jobsList != null && jobsList.size() > 0) {
            // Only the first job of a page-1 list is marked with page 1.
            if (page == 1)
                jobsList.get(0).setPage(1);
            dataList.addAll(jobsList);
        } else {
            // The empty row appears only on page 1, and only when no add-resume row stands in for
            // the missing jobs. Its flag is true for guests and false for logged-in users.
            if (homeAddCVBeanList == null || homeAddCVBeanList.size() == 0){
                if (page == 1) {
                    if (TextUtils.isEmpty(UserInfo.user_token)) {//游客模式
                        emptyBeanList.clear();
                        emptyBeanList.add(new HomeEmptyBean(true));
                        dataList.addAll(emptyBeanList);
                    }else {//登录了
                        emptyBeanList.clear();
                        emptyBeanList.add(new HomeEmptyBean(false));
                        dataList.addAll(emptyBeanList);
                    }
                }
            }
        }


        if (!TextUtils.isEmpty(UserInfo.user_token)){//未登录模式不需要添加简历按钮
            if (homeAddCVBeanList != null && homeAddCVBeanList.size() > 0) {
                dataList.addAll(homeAddCVBeanList);
            }
        }

        return dataList;
    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if (event != null) {
            // Login, logout and resume refresh all reset to recommend mode and page 1 and reload
            // from the banner, so the list is rebuilt for the new user state.
            isNew = true;
            page = 1;
            getBannerData();
        }
    }
    //注销登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outOfLogin(OutOfLoginEvent event) {
        if (event != null) {
            isNew = true;//默认选中推荐
            page = 1;
            getBannerData();
        }
    }

    //刷新简历数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refrshCvData(CVRefrshEvent event) {
        if (event != null) {
            isNew = true;
            page = 1;
            getBannerData();
        }
    }

    //推荐和最新模式切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendAndNew(HomeRecommendNewEvent event) {
        if (event != null) {
            if (isNew != event.isNew()){//防止用户切换了还在重复请求
                showLoading();
                page = 1;
                // The banner data is kept; only the job part is fetched again for the new mode,
                // and page 1 rebuilds the adapter.
                jobsList.clear();
                isNew = event.isNew();
                getHomeJob();
            }
        }
    }

    //获取到到了最新定位
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationSuccess(LocationSuccessEvent event) {
        if (event!=null){
            page = 1;
            isNew = true;
            // A fresh location result reruns the whole location check, which may prompt a city
            // switch before reloading.
            startLocation();
        }
    }

    //一键投递简历
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postCV(PostCVEvent event) {
        if (event!=null){
            // Delivery uses the resume id held in UserInfo, which the user info reply sets.
            deliveryCV(event.getJobId(),event.getJobOwnId());
        }
    }

    //城市选择结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelect(CitySelectEvent event){
        if (event!=null){
            String from = event.getFrom();//来自哪里？home 表示首页
            KLog.e("from--" + from);
            KLog.e("name--" + event.getName());
            KLog.e("code--" + event.getCode());
            if ("home".equals(from)) {
                String name = event.getName();
                String code = event.getCode();
                if (!TextUtils.isEmpty(name)) {
                    tv_city.setText(name);
                    UserInfo.cityName = name;
                }
                if (!TextUtils.isEmpty(code)){
                    // The chosen code is kept both as the override for job searches and as the
                    // shared city code.
                    citySelectCode = code;
                    UserInfo.cityCode = code;
                }

                // The list reloads even when the event carries neither a name nor a code.
                page = 1;
                isNew = true;
                getBannerData();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
