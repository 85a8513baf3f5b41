/*
 * Shows interview invitations in a paged, pull-to-refresh list that fills as the user scrolls.
 * getInterviewInviteData sends each page request through a PostPresenter, and the answer comes
 * back through success or failed. All three share the page field to decide whether a reply
 * rebuilds the list or is appended to it. Unlike the delivery list, the first load starts from
 * initData without looking at the arguments. Pull-to-refresh and a RefreshJobEvent reload from
 * page 1.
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
import com.britetix.liepintianxia_customer.adapter.EmployJobsAdapter;
import com.britetix.liepintianxia_customer.bean.InterViewBean;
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

public class EmployFragment extends BaseFragment implements PostView {
    private static final String KEY = "extra";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;

    /**
     * Page of the request being sent; raised only by the load-more listener and lowered after a
     * failed later page.
     */
    private int page = 1;
    /**
     * Null until the first successful page-1 reply, and rebuilt on each one after that.
     */
    private EmployJobsAdapter adapter;
    private String type;

    @Override
    public int getLayout() {
        return R.layout.delivery_fragment_layout;
    }

    @Override
    public void initView() {
        // initData and the refresh listener both send requests through this presenter, so it must
        // be set before they run.
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        //关闭加载更多
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getInterviewInviteData();
            }
        });
    }


    /**
     * Every request carries stat set to "1", alongside the tokens, the user id and the page as a
     * string.
     */
    private void getInterviewInviteData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", page + "");
        map.put("stat", "1");
        presenter.doNetworkTask(Constants.INTERVIEW_INVITE, map);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Starts the first load with page still at its initial 1.
        getInterviewInviteData();
    }

    @Override
    public void success(BaseResponse response) {
        // Logs the raw reply before parsing.
        KLog.e(response.getResponseString());
        // The spinner and loading dialog are dismissed before the code check, so they also close
        // on a non-success code.
        refreshLayout.finishRefresh();
        dismissLoading();
        InterViewBean interViewBean = new Gson().fromJson(response.getResponseString(), InterViewBean.class);
        int code = interViewBean.getCode();
        String msg = interViewBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<InterViewBean.DataBean> dataBeans = interViewBean.getData();
            // A new adapter on page 1 replaces all earlier rows, which is how refresh and the
            // event clear the list.
            if (page == 1) {
                if (dataBeans == null || dataBeans.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new EmployJobsAdapter(R.layout.delivery_item_layout, dataBeans, getActivity());
                // More is requested once five rows remain below the visible ones.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page number is raised before the request; a failed fetch takes it
                        // back.
                        page++;
                        getInterviewInviteData();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else {
                if (dataBeans != null) adapter.addData(dataBeans);
            }
            // An empty or missing page marks the list as finished. For example, an empty page 3
            // stops further loads, and page stays 3.
            adapter.loadMoreComplete();
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            // Only load-more pages roll back, such as 4 back to 3, so a retry asks for 4 again.
            // page exceeds 1 only through the adapter's listener, so the adapter exists here.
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
        // Like the error branch of success but without a toast. A page-1 failure only stops the
        // spinners.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    /**
     * Stores param1 in the arguments under KEY.
     */
    public static EmployFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(KEY, param1);
        EmployFragment fragment = new EmployFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * EventBus delivers this on the main thread. Any non-null event reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJob(RefreshJobEvent refreshJobEvent) {
        if (refreshJobEvent != null) {
            page = 1;
            getInterviewInviteData();
        }
    }

}
