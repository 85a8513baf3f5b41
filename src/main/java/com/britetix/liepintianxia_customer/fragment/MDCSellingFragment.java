/*
 * Lists the user's items currently on sale, paged, and cancels a sale when a CancelSellEvent
 * arrives. A single PostPresenter carries both the list request and the cancel request, so success
 * branches on the response URL. The id from the event is kept in mdcId until the cancel response
 * comes back. On a successful cancel, matching rows are removed from the adapter's own data in
 * place. Page 1 builds a fresh adapter, later pages append, and failed only stops the loading and
 * refresh indicators.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MDCRecordSellingAdapter;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.MDCRecordBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CancelSellEvent;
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
 * 交易中
 */
public class MDCSellingFragment extends BaseFragment implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler) RecyclerView recycler;
    private PostPresenter presenter;
    private MDCRecordSellingAdapter adapter;
    /**
     * Id of the sale most recently sent for cancellation. The cancel response is matched against
     * this field, so a second event before the first response replaces it.
     */
    private String mdcId;

    @Override
    public int getLayout() {
        return R.layout.mdc_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Paging is driven by the adapter, not by the refresh layout's footer.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getSellingMDC();
            }
        });
        // The loading dialog shown here is dismissed by whichever of success or failed arrives
        // first.
        showLoading();
    }

    @Override
    public void initData() {
        getSellingMDC();
    }

    @Override
    public void setListener() {

    }

    /**
     * 1-based list page number; refresh resets it and load-more raises it. Unlike the other
     * fragments, it is never lowered on failure.
     */
    private int page=1;
    private void getSellingMDC() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.GET_SELL_MDC_LIST, map);
    }

    @Override
    public void success(BaseResponse response) {
        // The URL tells the two presenter requests apart; a response for any other URL is ignored.
        if(Constants.GET_SELL_MDC_LIST.equals(response.getUrl())){
            dismissLoading();
            refreshLayout.finishRefresh();
            MDCRecordBean bean = new Gson().fromJson(response.getResponseString(), MDCRecordBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // The rows are nested one level deeper here (data, then list) than in the other
                // list responses.
                List<MDCRecordBean.DataBean.ListBean> list = bean.getData().getList();
                if (page == 1) {
                    // A new adapter for page 1 drops earlier pages, so a refresh shows only the
                    // fresh first page.
                    adapter = new MDCRecordSellingAdapter(R.layout.mdc_record_sellig_item_layout, list, getActivity());
                    // The next page is requested once scrolling comes within five items of the
                    // end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getSellingMDC();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.addData(list);
                }
                adapter.loadMoreComplete();
                // An empty or null page stops further load-more. For example, page 3 with 0 rows
                // calls loadMoreEnd after loadMoreComplete.
                if (list == null || list.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                showToast(msg);
            }
        }else if(Constants.CANCEL_SELL.equals(response.getUrl())){
            KLog.e(response.getResponseString());
            CommonBean bean =new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if(code==Constants.SUCCESS){
                showToast("撤销成功");
                // Works on the adapter's backing list directly, so removals show after
                // notifyDataSetChanged without refetching. This path needs an adapter that already
                // exists, that is, a page-1 list response must have been received.
                List<MDCRecordBean.DataBean.ListBean>list=adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    // Rows are matched by money_id against the id saved from the event.
                    if(list.get(i).getMoney_id().equals(mdcId)){
                        list.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }else{
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
    }

    /**
     * 取消出售
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelMDCSell(CancelSellEvent event){
        // The id is stored before the request so that the cancel response can find the row to
        // remove.
        if(event!=null){
            mdcId =event.getId();
            Map<String, Object> map =new HashMap<>();
            map.put("access_token", AccessTokenUtils.getToken());
            map.put("user_token", UserInfo.user_token);
            map.put("user_id", UserInfo.user_id);
            // The single id goes in the "ids" parameter.
            map.put("ids", mdcId);
            KLog.e(map);
            presenter.doNetworkTask(Constants.CANCEL_SELL,map);
        }
    }

}
