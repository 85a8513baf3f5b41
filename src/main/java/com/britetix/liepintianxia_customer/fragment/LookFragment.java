/*
 * Shows the user's delivery records, requested with flag is=1, as a paged list with
 * pull-to-refresh and adapter-driven load-more. The first load starts in initView, and only when
 * arguments were supplied; initData does nothing. Responses return through PostPresenter to
 * success or failed. The page field controls the result: page 1 builds a new adapter and decides
 * whether the list or the empty placeholder is visible, and later pages append. A failed later
 * page is rolled back so that it is requested again, and a RefreshJobEvent reloads from page 1.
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
import com.britetix.liepintianxia_customer.adapter.LookJobsAdapter;
import com.britetix.liepintianxia_customer.bean.DeliveryBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshJobEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已查看
 */
public class LookFragment extends BaseFragment implements PostView{
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.rl_empty) RelativeLayout rl_empty;
    private PostPresenter presenter;
    private static final String KEY="extra";
    /**
     * Read from the argument bundle in initView.
     */
    private String type;
    private LookJobsAdapter adapter;
    /**
     * 1-based number of the page last requested. It is reset by refresh and the event, raised by
     * load-more, and lowered when a later page fails.
     */
    private int page=1;

    @Override
    public int getLayout() {
        return R.layout.delivery_fragment_layout;
    }

    @Override
    public void initView() {
        presenter= new PostPresenter(this);
        Bundle bundle = getArguments();
        // The initial request is made only when the fragment was created with arguments, as
        // newInstance does. A fragment without arguments stays blank until pull-down or the event.
        if(bundle!=null){
            type=bundle.getString(KEY);
            page = 1;
            getDeliveryData();
        }

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The refresh layout only handles pull-down; paging comes from the adapter's load-more
        // listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getDeliveryData();
            }
        });

    }

    private void getDeliveryData() {
        Map<String, Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", "" + page);
        // The is=1 flag is the only parameter that differs from the other list requests in this
        // package.
        map.put("is", "1");
        presenter.doNetworkTask(Constants.MY_DELIVERY_LIST,map);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        DeliveryBean bean =new Gson().fromJson(response.getResponseString(),DeliveryBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if(code==Constants.SUCCESS){
            // refreshLayout is null-checked here, but not in the error-code branch below.
            if(refreshLayout!=null){
                refreshLayout.finishRefresh();
            }
            dismissLoading();
            List<DeliveryBean.DataBean> list =bean.getData();
            // The first page alone chooses between the empty placeholder and the list. For
            // example, 0 rows shows rl_empty and hides the recycler.
            if(page==1){
                if (list == null || list.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                // Rebuilding the adapter on page 1 drops all earlier pages, so a refresh replaces
                // the list.
                adapter = new LookJobsAdapter(R.layout.delivery_item_layout, list, getActivity());
                // The next page is requested once scrolling comes within five items of the end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getDeliveryData();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            }else{
                // A null list is not appended and is treated as the end of data below.
                if (list != null) adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // An empty or null page ends load-more until the next page-1 rebuild.
            if(list==null||list.size()==0){
                adapter.loadMoreEnd();
            }
        }else{
            showToast(msg);
            refreshLayout.finishRefresh();
            // An error code on a later page steps the counter back. For example, a failed page 2
            // returns page to 1, so the next load-more asks for 2 again.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        // The same rollback applies when the request itself fails; loadMoreFail lets the adapter
        // offer a retry.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }
    /**
     * Creates the fragment with the extra string under KEY. Arguments must be present for initView
     * to start the first load.
     */
    public static LookFragment newInstance(String extra){
        Bundle bundle =new Bundle();
        bundle.putString(KEY,extra);
        LookFragment fragment =new LookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新投递职位
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJob(RefreshJobEvent event){
        // A delivered event restarts from page 1 and rebuilds the adapter.
        if(event!=null){
            page = 1;
            getDeliveryData();
        }
    }

}
