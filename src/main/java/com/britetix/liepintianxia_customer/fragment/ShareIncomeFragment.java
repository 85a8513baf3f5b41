/*
 * Shows a paged list of share income of one of two kinds, chosen by the "extra" argument: "cash"
 * uses MY_SHARE_INCOME and "MDC" uses MY_SHARE_MDC_INCOME. newInstance stores the kind, and
 * initData reads it and requests page 1. Replies come back to success, which handles both URLs the
 * same way: page 1 builds a new adapter with load-more, and later pages append. Pull-to-refresh
 * resets page to 1 and requests again.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.os.Bundle;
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
import com.britetix.liepintianxia_customer.adapter.MyShareIncomeAdapter;
import com.britetix.liepintianxia_customer.bean.MyShareIncomeBean;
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

public class ShareIncomeFragment extends BaseFragment implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Argument key for the kind. Any value other than "cash" or "MDC" makes getShareIncome send
     * nothing.
     */
    private static final String KEY="extra";
    private int page=1;
    private PostPresenter presenter;
    private String title;
    private MyShareIncomeAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.share_income_fragment_layout;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        showLoading();
        presenter=new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getShareIncome();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle!=null){
            title=bundle.getString(KEY);
            KLog.e("title---"+title);
        }
        getShareIncome();
    }

    /**
     * Sends the request for the current page with the user token and id. For example, page 2 of
     * "MDC" sends page="2" to MY_SHARE_MDC_INCOME.
     */
    public void getShareIncome() {
        Map<String,Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("page",""+page);
        map.put("user_id",UserInfo.user_id);
        if("cash".equals(title)){
            presenter.doNetworkTask(Constants.MY_SHARE_INCOME,map);
        }else if("MDC".equals(title)){
            presenter.doNetworkTask(Constants.MY_SHARE_MDC_INCOME,map);
        }
    }

    public static ShareIncomeFragment newInstance(String title) {
        Bundle bundle=new Bundle();
        bundle.putString(KEY,title);
        ShareIncomeFragment fragment=new ShareIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void success(BaseResponse response) {
        refreshLayout.finishRefresh();
        dismissLoading();
        if(Constants.MY_SHARE_INCOME.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            MyShareIncomeBean bean = new Gson().fromJson(response.getResponseString(), MyShareIncomeBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code==Constants.SUCCESS){
                List<MyShareIncomeBean.DataBean> data = bean.getData();
                if(page==1){
                    if(data==null||data.size()==0){
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    }else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the adapter, which also receives the kind. Load-more fires
                    // when 5 items remain and asks for page+1.
                    adapter = new MyShareIncomeAdapter(R.layout.my_share_income_item_layout,data,title);
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getShareIncome();
                        }
                    },recycler);
                    recycler.setAdapter(adapter);
                }else{
                    if (data != null) adapter.addData(data);
                }
                // A null or empty page appends nothing and ends paging. For example, if page 4
                // returns null, no further load-more fires.
                adapter.loadMoreComplete();
                if(data==null||data.size()==0){
                    adapter.loadMoreEnd();
                }
            }else{
                showToast(msg);
                // A server error on a later page steps page back, so the next load-more asks for
                // the same page again. A page 1 error only shows the toast.
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        }else if(Constants.MY_SHARE_MDC_INCOME.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            MyShareIncomeBean bean = new Gson().fromJson(response.getResponseString(), MyShareIncomeBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code==Constants.SUCCESS){
                List<MyShareIncomeBean.DataBean> data = bean.getData();
                if(page==1){
                    if(data==null||data.size()==0){
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    }else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    adapter = new MyShareIncomeAdapter(R.layout.my_share_income_item_layout,data,title);
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getShareIncome();
                        }
                    },recycler);
                    recycler.setAdapter(adapter);
                }else{
                    if (data != null) adapter.addData(data);
                }
                adapter.loadMoreComplete();
                if(data==null||data.size()==0){
                    adapter.loadMoreEnd();
                }
            }else{
                showToast(msg);
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Stops both spinners on failure; a failed later page is offered again.
        KLog.e(response.getUrl());
        refreshLayout.finishRefresh();
        dismissLoading();
        // Rolls back for any URL, because this fragment sends only the income requests. The
        // adapter exists whenever page > 1, because page only grows through the load-more callback
        // set on it.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }
}
