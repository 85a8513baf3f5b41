/*
 * Shows the current user's invitation records as a paged list, with pull-to-refresh and further
 * pages loaded by the adapter as the user scrolls. The page field is the shared state: refresh
 * resets it to 1, the load-more listener raises it, and getShareCount sends whatever value it
 * holds. Each response comes back through success or failed. Those methods use page to decide
 * whether to rebuild the adapter, append to it, or step page back after an error.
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
import com.britetix.liepintianxia_customer.bean.MyShareCountBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareCountActivity extends BaseActivity implements PostView {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Recreated on every page-1 response, so after a refresh it holds only the new first page;
     * later pages are appended to it.
     */
    private MyShareCountAdapter adapter;
    /**
     * Page number of the most recent request, starting at 1; success and failed read it to tell a
     * first load from a later page.
     */
    private int page = 1;
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_share_count;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        // The loading dialog shown here is dismissed in both success and failed.
        showLoading();
        presenter = new PostPresenter(this);
        setTvTitle("我的邀请");

        recycler.setLayoutManager(new LinearLayoutManager(this));

        // The refresh layout's own load-more is off; further pages come from the adapter's
        // load-more listener instead.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes success build a new adapter rather than append.
                page = 1;
                getShareCount();
            }
        });
    }

    @Override
    public void initData() {
        getShareCount();
    }

    /**
     * Relies on presenter from initView. The page goes out as a string, e.g. page 3 is sent as
     * "3".
     */
    private void getShareCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.MY_SHARE_COUNT, map);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        dismissLoading();
        // Stops the pull-to-refresh animation whether or not a refresh was running.
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        MyShareCountBean bean = gson.fromJson(baseResponse.getResponseString(), MyShareCountBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            List<MyShareCountBean.DataBean> data = bean.getData();
            // Only the first page decides visibility: a null or empty list shows rl_empty and
            // hides the recycler, otherwise the reverse.
            if (page == 1) {
                if (data != null && data.size() != 0) {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }
                // The listener belongs to this fresh adapter, so it is attached again after each
                // refresh.
                adapter = new MyShareCountAdapter(R.layout.my_share_count_item_layout, data, this);
                // Load-more fires once the list is scrolled within 5 items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is bumped before the request. A failed request rolls it back,
                        // so tapping the footer asks for the same page again.
                        page++;
                        getShareCount();
                    }
                }, recycler);

                recycler.setAdapter(adapter);
            } else {
                // A null later page adds nothing, and the loadMoreEnd below then stops further
                // requests.
                if (data != null) adapter.addData(data);
            }

            // Clearing the loading state first lets loadMoreEnd mark the list finished on an empty
            // page; e.g. if page 4 comes back empty, page stays 4 and no further page is
            // requested.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else {
            showToast(msg);
            // Only later pages step back; a failed first page leaves page at 1.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // Same rollback as the error branch of success, but without a toast.
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }
}
