/*
 * Shows a paged notice list with pull-to-refresh at the top and adapter-driven loading further
 * down, plus a button that opens NewsActivity. The page field is shared state: refresh and a
 * NewNoticeEvent reset it to 1, the adapter's load-more listener raises it, and getNoticeList
 * sends whatever it holds. success rebuilds the adapter for page 1 and appends for later pages. An
 * error code or a failed call on a later page lowers the counter again. initView must run before
 * any request, since it creates the presenter.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.NewsActivity;
import com.britetix.liepintianxia_customer.adapter.NoticeAdapter;
import com.britetix.liepintianxia_customer.bean.NoticeBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.event.NewNoticeEvent;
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

public class NoticeFragment extends BaseFragment implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.tv_news)
    TextView tv_news;
    private PostPresenter presenter;
    private NoticeAdapter adapter;
    /**
     * The page the next request asks for; 1 means a fresh list, and larger values mean an append.
     */
    private int page = 1;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The refresh layout handles only pull-to-refresh; paging is left to the adapter's own
        // load-more.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset first, so the reply rebuilds the list rather than appending to it.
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
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        // Sent as text; e.g. after two load-mores this sends "3".
        params.put("page", page + "");
        params.put("is","1");
        presenter.doNetworkTask(Constants.NOTICE_LIST, params);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        dismissLoading();
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        NoticeBean bean = gson.fromJson(response.getResponseString(), NoticeBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            // A response without data reads as an empty page.
            List<NoticeBean.DataBeanX.DataBean> list = bean.getData() == null ? null : bean.getData().getData();
            // Page 1 builds a new adapter and listener, and later pages reuse that adapter, so a
            // later page never arrives without one.
            if (page == 1) {
                if (list == null  || list.size() == 0){
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }else {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                adapter = new NoticeAdapter(R.layout.notice_item_layout, list, getActivity());
                // Load-more fires when the list scrolls to within five items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page advances before the request; a failed request steps it back, so
                        // the same page is offered again.
                        page++;
                        getNoticeList();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            }else {
                // Appends the page; a null list adds nothing, and the end check below stops
                // further loading.
                if (list != null) adapter.addData(list);
            }
            adapter.loadMoreComplete();
            if (list == null  || list.size() == 0){
                // An empty page ends paging; true asks the adapter to hide its load-more view.
                adapter.loadMoreEnd(true);
            }
        } else {
            showToast(msg);
            // Page 1 has no load-more in progress, so only later pages roll back and report a
            // failure to the adapter.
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
        // Same rollback as for an error code: e.g. a failed request for page 3 sets page to 2, and
        // the next load-more asks for 3 again.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setListener() {
        tv_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//资讯
                startActivity(new Intent(getActivity(), NewsActivity.class));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.notice_fragment_layout;
    }

    /**
     * Runs on the main thread for each posted NewNoticeEvent and reloads from page 1, so the
     * newest notices replace the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newNotice(NewNoticeEvent event){
        if (event!=null){
            page = 1;
            initData();
        }
    }
}
