/*
 * Shows a paged list of cash-out records fetched with a POST through PostPresenter.
 * Pull-to-refresh restarts from page 1, and the list adapter drives load-more for later pages.
 * Each request is built from the shared page counter plus the access token and the UserInfo user
 * fields. Both success and failed read that counter to decide whether to rebuild the adapter or
 * append to it. Page 1 replaces the adapter and switches between the list and the empty view.
 * Later pages are appended, and a failed later page rolls the counter back so the same page is
 * requested again.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.CashOutRecordAdapter;
import com.britetix.liepintianxia_customer.bean.CashOutRecordBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>简述：提现记录
 */
public class CashOutRecordActivity extends BaseActivity implements PostView{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private PostPresenter presenter;
    private CashOutRecordAdapter adapter;
    /**
     * The 1-based page number sent with each request. It is raised before a load-more request and
     * lowered when that request fails, so after a failure it again names the last page that
     * loaded.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_out_record;
    }

    @Override
    public void initView() {
        setTvTitle("提现记录");
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        //刷新布局不加载更多，由列表适配器负责
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes success rebuild the adapter instead of
                // appending to it.
                page = 1;
                getCashOutDetails();
            }
        });
    }

    @Override
    public void initData() {
        getCashOutDetails();
    }

    @Override
    public void setListener() {

    }

    /**
     * 请求提现记录的数据
     */
    private void getCashOutDetails(){
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // The page goes out as a string, e.g. "2" for the second page.
        map.put("page", page+"");
        presenter.doNetworkTask(Constants.CASH_OUT_DETAILS, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // The refresh indicator is stopped on every reply, load-more replies included.
        refreshLayout.finishRefresh();
        CashOutRecordBean responseBean = new Gson().fromJson(response.getResponseString(), CashOutRecordBean.class);
        int code = responseBean.getCode();
        String msg = responseBean.getMsg();
        if(code == Constants.SUCCESS){
            // A missing data wrapper is treated the same as an empty page.
            List<CashOutRecordBean.DataBeanX.DataBean> records = responseBean.getData() == null ? null : responseBean.getData().getData();
            if(page == 1){
                if(records == null || records.size() == 0){
                    recycler.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }else {
                    recycler.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                }
                // A new adapter for each first page drops the old rows and the old load-more
                // state.
                adapter = new CashOutRecordAdapter(R.layout.cash_out_details_item_layout, records,this);

                //以下为加载更多的方法
                adapter.setPreLoadNumber(5);
                BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The counter is raised before the request so that success sees page > 1
                        // and appends; e.g. from page 1, load-more asks for page 2.
                        page++;
                        getCashOutDetails();
                    }
                };
                adapter.setOnLoadMoreListener(requestLoadMoreListener,recycler);
                recycler.setAdapter(adapter);
            }else{
                // Later pages are appended to the adapter built by the first page's success.
                if (records != null) adapter.addData(records);
            }
            // The pending load-more is marked done first; an empty page then ends load-more so no
            // further pages are requested.
            adapter.loadMoreComplete();
            if(records == null || records.size() == 0){
                adapter.loadMoreEnd();
            }
        }else {
            showToast(msg);
            // On an error code only a later page is rolled back and offered again; for page 1 just
            // the toast shows.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // The refresh indicator is stopped; a failed later page is offered again.
        refreshLayout.finishRefresh();
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }
}
