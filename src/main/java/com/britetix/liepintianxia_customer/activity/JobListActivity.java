/*
 * Shows a paged job list for the category named in the "name" extra. searchJobs sends the current
 * page number plus a filter flag chosen from that name. A page-1 response, from the first load or
 * a pull-to-refresh, rebuilds the adapter and switches between the empty view and the list. Later
 * pages are appended through the adapter's load-more listener. The page field is shared by all of
 * these steps: refresh resets it, load-more advances it, and a failed later page rolls it back.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.JobsAdapter;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobListActivity extends BaseActivity implements PostView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;
    private JobsAdapter adapter;
    private int page =1;
    /**
     * The category name serves both as the title and as the filter selector in searchJobs.
     */
    private String type;

    @Override
    public int getLayout() {
        return R.layout.activity_job_list;
    }

    @Override
    public void initView() {
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout handles only pull-to-refresh. Paging comes from the adapter's
        // load-more listener, which is set up in success.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page =1;searchJobs();
            }
        });
    }
    private void searchJobs(){
        Map map = new HashMap();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("page",page+"");
        // Each known category adds one filter field. An unrecognized name sends only the token and
        // page, with no filter.
        if ("实习职位".equals(type)){
            map.put("isjz","2");
        }else if ("兼职职位".equals(type)){
            map.put("isjz","1");
        }else if ("急招职位".equals(type)){
            map.put("is_urgent","1");
        }else if ("悬赏职位".equals(type)){
            map.put("is_reward","1");
        }
        KLog.e(map);
        presenter.doNetworkTask(Constants.JOBS_SEARCH,map);
    }
    @Override
    public void initData() {
        type = getIntent().getStringExtra("name");
        // Without a category no request is made, so the loading indicator shown in initView is
        // dismissed here.
        if (!TextUtils.isEmpty(type)){
            setTvTitle(type);
            searchJobs();
        }else {
            dismissLoading();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        HomeJobsBean bean = new Gson().fromJson(response.getResponseString(), HomeJobsBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code==Constants.SUCCESS){
            List<HomeJobsBean.DataBean> data = bean.getData();
            // A page-1 response replaces the adapter outright, so refreshed results are never
            // appended to the old list.
            if (page==1){
                if (data==null||data.size()==0){
                    rl_empty.setVisibility(View.VISIBLE);recycler.setVisibility(View.GONE);
                }else {
                    rl_empty.setVisibility(View.GONE);recycler.setVisibility(View.VISIBLE);
                }
                adapter = new JobsAdapter(R.layout.home_item_layout,data,this);
                // Load-more fires once the list is scrolled within 5 items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is advanced before the request; a failed page rolls it back,
                        // so tapping the footer asks for the same page again.
                        page++;
                        searchJobs();
                    }
                },recycler);
                recycler.setAdapter(adapter);
            }else {
                // Later pages are appended to the existing adapter, which a page-1 response always
                // creates first.
                if (data!=null) adapter.addData(data);
            }
            adapter.loadMoreComplete();
            // An empty page ends paging. For example, if page 3 returns no jobs, the footer shows
            // its end state and page 4 is never requested. A page 1 with no data ends it the same
            // way.
            if (data==null||data.size()==0){adapter.loadMoreEnd();}
        }else {
            showToast(msg);
            // An error code on a later page steps page back, for example from 3 to 2, so the retry
            // asks for page 3 again. Errors on page 1 only show the message.
            if (page>1){--page;adapter.loadMoreFail();}
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // Transport failures use the same rollback. On page 1 there is nothing to roll back, and
        // the adapter may not exist yet.
        if (page>1){--page;adapter.loadMoreFail();}
    }
}
