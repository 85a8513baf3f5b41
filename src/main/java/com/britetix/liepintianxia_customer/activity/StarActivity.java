/*
 * Lists the records returned by the STAT_TO_ME endpoint for the current user as a paged list, with
 * pull-to-refresh and load-more driven by the adapter. The page field is the shared state: refresh
 * sets it to 1, the load-more listener raises it, and getStarToMe sends it. success and failed use
 * page to decide whether to rebuild the adapter, append to it, or roll back. Only the first page
 * decides whether the empty view or the list is shown.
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
import com.britetix.liepintianxia_customer.adapter.StarToMeAdapter;
import com.britetix.liepintianxia_customer.bean.StarToMeBean;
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

public class StarActivity extends BaseActivity implements PostView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Replaced on each page-1 response; later pages are appended to it.
     */
    private StarToMeAdapter adapter;
    private PostPresenter presenter;
    /**
     * Page of the latest request, starting at 1.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_star;
    }

    @Override
    public void setListener() {
    }

    /**
     * Shown instead of the list when the first page is null or empty.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @Override
    public void initView() {
        setTvTitle("对我感兴趣");
        presenter = new PostPresenter(this);

        recycler.setLayoutManager(new LinearLayoutManager(this));

        // Paging comes from the adapter's load-more, not from the refresh layout.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getStarToMe();
            }
        });
    }

    @Override
    public void initData() {
        getStarToMe();
    }

    private void getStarToMe() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        // Sent as a string, e.g. page 2 as "2", along with the tokens and user id; presenter must
        // already be created in initView.
        map.put("page", page + "");
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.STAT_TO_ME, map);
    }

    @Override
    public void success(BaseResponse baseResponse) {
        // Logs the response object itself rather than its body string.
        KLog.e(baseResponse.toString());
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        StarToMeBean bean = gson.fromJson(baseResponse.getResponseString(), StarToMeBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            List<StarToMeBean.DataBean> data = bean.getData();
            // A null or empty first page shows rl_empty and hides the recycler, otherwise the
            // reverse.
            if (page == 1) {
                if (data != null && data.size() != 0) {
                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }

                // A new adapter needs the load-more listener set again, which this block does each
                // time.
                adapter = new StarToMeAdapter(R.layout.star_to_me_item_layout, data, this);
                // Load-more fires once the list is scrolled within 5 items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page is bumped before the request and restored if the request
                        // fails.
                        page++;
                        getStarToMe();
                    }
                }, recycler);

                recycler.setAdapter(adapter);
            } else {
                if (data != null) adapter.addData(data);
            }

            // After an empty page, loadMoreEnd(true) stops further requests, and passing true also
            // hides the end-of-list footer.
            adapter.loadMoreComplete();
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd(true);
            }
        } else {
            showToast(msg);
            // A failed first page keeps page at 1; only later pages step back.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        // A failure shows a message and a failed later page is offered again; the loading
        // dialog is never shown or dismissed on this screen.
        KLog.e(baseResponse.toString());
        refreshLayout.finishRefresh();
        showToast("请求失败了...");
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

}
