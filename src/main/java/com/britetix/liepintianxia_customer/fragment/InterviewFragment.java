/*
 * Shows the current user's interview invitations as a paged list with pull-to-refresh and
 * scroll-triggered load-more. Each request goes through a PostPresenter, which calls back into
 * success or failed. The shared page field decides the outcome: page 1 builds a fresh adapter and
 * toggles the empty placeholder, while later pages append to the existing adapter. Pull-down,
 * initData and a RefreshJobEvent all restart from page 1. The adapter's load-more callback
 * increments page, and a failed later page steps it back so the same page is requested again.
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
import com.britetix.liepintianxia_customer.adapter.InterviewJobsAdapter;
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

public class InterviewFragment extends BaseFragment implements PostView {

    /**
     * Filled in by InterviewFragment_ViewBinding from the layout named in getLayout; rl_empty is
     * the placeholder shown in place of the list when the first page has no rows.
     */
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.rl_empty) RelativeLayout rl_empty;
    private PostPresenter presenter;
    /**
     * Bundle key under which newInstance stores its extra string.
     */
    private static final String KEY="extra";
    private InterviewJobsAdapter adapter;
    /**
     * 1-based number of the page last requested. Refresh and the event reset it to 1, load-more
     * raises it by one, and a failed later page lowers it again.
     */
    private int page=1;

    @Override
    public int getLayout() {
        return R.layout.delivery_fragment_layout;
    }

    @Override
    public void initView() {
        presenter= new PostPresenter(this);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Turns off the refresh layout's own load-more so that paging comes only from the
        // adapter's load-more listener; this layout only handles the pull-down.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset must come before the request so that success takes the page-1 branch
                // and replaces the adapter instead of appending to it.
                page = 1;
                getInterviewInviteData();
            }
        });

    }

    /**
     * 面试邀请
     */
    private void getInterviewInviteData() {
        Map<String, Object> map=new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token",UserInfo.user_token);
        map.put("user_id",UserInfo.user_id);
        // The page goes out as a decimal string, e.g. page 3 becomes "3".
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.INTERVIEW_INVITE,map);
    }

    @Override
    public void initData() {
          getInterviewInviteData();
    }

    @Override
    public void setListener() {

    }


    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Stops the refresh indicator and loading dialog before the code is checked, so they end
        // for both success and error codes.
        refreshLayout.finishRefresh();
        dismissLoading();
        InterViewBean bean =new Gson().fromJson(response.getResponseString(),InterViewBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if(code==Constants.SUCCESS){
            //面试邀请
            List<InterViewBean.DataBean> list =bean.getData();
            // Only the first page decides whether the empty placeholder or the list is visible;
            // later pages never change it.
            if(page==1){
                if (list == null || list.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                // A new adapter per first page drops all earlier appended rows, so a refresh shows
                // page 1 alone and never duplicates items.
                adapter = new InterviewJobsAdapter(R.layout.interview_item_layout, list, getActivity());
                // With 5, the adapter asks for the next page once scrolling comes within five
                // items of the end.
                adapter.setPreLoadNumber(5);
                // The listener is attached to the recycler so that scrolling near the end runs
                // page++ and a new request.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getInterviewInviteData();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            }else{
                // Later pages are appended; a null list adds nothing and is then treated as the
                // end below.
                if (list != null) adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // An empty or null page means no more data. For example, if page 4 returns 0 rows,
            // loadMoreEnd stops further requests until a refresh rebuilds the adapter.
            if(list==null||list.size()==0){
                adapter.loadMoreEnd();
            }
        }else{
            showToast(msg);
            // On an error code for a later page, the counter steps back so a retry asks for the
            // same page. For example, a failed page 3 sets page to 2, and the next load-more
            // requests 3 again. A failing page 1 only shows the message.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        refreshLayout.finishRefresh();
        dismissLoading();
        // Same rollback for a request that did not succeed at all; loadMoreFail lets the adapter
        // offer the failed page again.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    /**
     * Creates the fragment with the extra string stored under KEY in its arguments.
     */
    public static InterviewFragment newInstance(String extra){
        Bundle bundle =new Bundle();
        bundle.putString(KEY,extra);
        InterviewFragment fragment =new InterviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 刷新投递职位
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshJob(RefreshJobEvent event){
        // Any delivered event reloads from page 1 on the main thread, replacing the whole list.
        if(event!=null){
            page = 1;
            getInterviewInviteData();
        }
    }

}
