/*
 * Shows the user's delivery records in a paged, pull-to-refresh list, loading the next page as the
 * user nears the end. getDeliveryData sends each page request through a PostPresenter, whose
 * answer comes back through success or failed. All three share the page field, so a reply is
 * judged by that field and not by anything in the response. A page-1 reply rebuilds the adapter
 * and toggles the empty view, while later pages are appended. Pull-to-refresh and a
 * RefreshJobEvent both start over from page 1.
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
import com.britetix.liepintianxia_customer.adapter.DeliveryJobsAdapter;
import com.britetix.liepintianxia_customer.bean.DeliveryBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshJobEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryFragment extends BaseFragment implements PostView {
    private static final String KEY = "extra";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;

    /**
     * Page of the request being sent; only the load-more listener raises it, and a failed later
     * page lowers it back to the last page that loaded.
     */
    private int page = 1;
    /**
     * Null until the first successful page-1 reply, and replaced by each one after that.
     */
    private DeliveryJobsAdapter adapter;
    private String type;

    @Override
    public int getLayout() {
        return R.layout.delivery_fragment_layout;
    }

    @Override
    public void initView() {
        // The presenter must exist before getDeliveryData runs below, since the request is handed
        // to it.
        presenter = new PostPresenter(this);
        Bundle bundle = getArguments();
        // The first load starts only when arguments exist, as newInstance provides them.
        if (bundle != null) {
            type = bundle.getString(KEY);
            page = 1;
            getDeliveryData();
        }
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //关闭加载更多
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDeliveryData();
            }
        });
    }


    /**
     * Builds one page request from the access token, the user's token and id, and the page as a
     * string, such as "2".
     */
    private void getDeliveryData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", page + "");
        presenter.doNetworkTask(Constants.MY_DELIVERY_LIST, map);
    }

    @Override
    public void initData() {

    }

    @Override
    public void success(BaseResponse response) {
        DeliveryBean deliveryBean = new Gson().fromJson(response.getResponseString(), DeliveryBean.class);
        int code = deliveryBean.getCode();
        String msg = deliveryBean.getMsg();
        if (code == Constants.SUCCESS) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            dismissLoading();
            List<DeliveryBean.DataBean> dataBeans = deliveryBean.getData();
            // Building a new adapter on page 1 drops rows from earlier pages, which is how refresh
            // and the event clear the list.
            if (page == 1) {
                if (dataBeans == null || dataBeans.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new DeliveryJobsAdapter(R.layout.delivery_item_layout, dataBeans, getActivity());
                // The adapter asks for more once five rows remain below the visible ones.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // page is raised before the request; a failed load takes it back.
                        page++;
                        getDeliveryData();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else {
                if (dataBeans != null) adapter.addData(dataBeans);
            }
            // An empty or missing page marks the list as finished, so scrolling stops asking. For
            // example, an empty page 4 ends loading while page stays 4.
            adapter.loadMoreComplete();
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            // Only a load-more page is rolled back. page goes above 1 only through the adapter's
            // listener, so the adapter is known to exist here. For example, page 3 falls back to
            // 2, so a retry asks for 3 again.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        dismissLoading();
        // Mirrors the error branch of success but shows no toast. A failure on page 1 only stops
        // the spinners.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setListener() {

    }

    /**
     * Stores param1 under KEY, which initView reads into type.
     */
    public static DeliveryFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(KEY, param1);
        DeliveryFragment fragment = new DeliveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * EventBus delivers this on the main thread, so it may touch views. Any non-null event reloads
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJob(RefreshJobEvent refreshJobEvent) {
        if (refreshJobEvent != null) {
            page = 1;
            getDeliveryData();
        }
    }
}
