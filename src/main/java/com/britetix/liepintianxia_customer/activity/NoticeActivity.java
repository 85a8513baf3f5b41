/*
 * Shows the paged notice list, with pull-down refresh for page one and load-more at the bottom for
 * later pages. The page field is shared between the request builder and the reply handlers:
 * refresh sets it to 1, load-more raises it before requesting, and a failure lowers it again.
 * Page-one replies rebuild the adapter and switch between the list and an empty view, while later
 * pages are appended to the existing adapter.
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
import com.britetix.liepintianxia_customer.adapter.NoticeAdapter;
import com.britetix.liepintianxia_customer.bean.NoticeBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity implements PostView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Number of the page last requested, starting at 1. It is sent to the server and decides
     * whether a reply replaces the list or extends it.
     */
    private int page = 1;
    private NoticeAdapter adapter;
    private PostPresenter presenter;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        setTvTitle("通知");
        showLoading();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page so the reply rebuilds the adapter instead of appending
                // to stale data.
                page = 1;
                getNoticeList();
            }
        });
    }

    @Override
    public void initData() {
        getNoticeList();
    }


    private void getNoticeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // Values are sent as strings; for example, page 3 becomes "3".
        map.put("page", page + "");
        map.put("is", 1 + "");
        presenter.doNetworkTask(Constants.NOTICE_LIST, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        NoticeBean noticeBean = gson.fromJson(response.getResponseString(), NoticeBean.class);
        int code = noticeBean.getCode();
        String msg = noticeBean.getMsg();
        if (code == Constants.SUCCESS) {
            // A response without data reads as an empty page.
            List<NoticeBean.DataBeanX.DataBean> dataBeans = noticeBean.getData() == null ? null : noticeBean.getData().getData();

            // Page one covers both the first load and every refresh.
            if (page == 1) {
                if (dataBeans == null || dataBeans.size() == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }

                // Built even when the list is null or empty, so later load-more and failure
                // handling always find an adapter.
                adapter = new NoticeAdapter(R.layout.notice_item_layout, dataBeans, this);
                // The adapter asks for the next page once the user scrolls within five items of
                // the end of the list.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Incremented before the request; a failed request rolls it back, so
                        // tapping the footer asks for the same page again.
                        page++;
                        getNoticeList();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else {
                if (dataBeans != null) adapter.addData(dataBeans);
            }
            // Ends the current load-more state first. An empty page then marks the end so the
            // footer stops asking; for example, if page 4 comes back empty, no request for page 5
            // follows.
            adapter.loadMoreComplete();
            if (dataBeans == null || dataBeans.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            showToast(msg);
            // Only pages after the first are rolled back. Page can exceed 1 only through
            // load-more, so the adapter already exists here.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // Same rollback as for a non-success reply: if page 3 fails, page goes back to 2 and the
        // footer offers a retry.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void setListener() {
    }


    @Override
    public int getLayout() {
        return R.layout.activity_notice;
    }
}
