/*
 * Shows the signed-in user's collected jobs in pages fetched with COLLECT_JOBS_LIST. page starts
 * at 1; pull-to-refresh resets it to 1, and the adapter's load-more callback raises it before
 * requesting again. A page-1 reply builds a new CollectJobsAdapter and toggles the empty view;
 * later pages are appended. A failed or unsuccessful later page lowers page again so the same page
 * is asked for on retry.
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
import com.britetix.liepintianxia_customer.adapter.CollectJobsAdapter;
import com.britetix.liepintianxia_customer.bean.CollectJobBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActivity implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    private PostPresenter presenter;
    private CollectJobsAdapter adapter;
    /**
     * Page last requested; lowered again when a later page fails so that a retry asks for the same
     * page.
     */
    private int page = 1;


    @Override
    public void initView() {
        setTvTitle("我的收藏");
        presenter = new PostPresenter(this);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout's own load-more is off; paging is driven only by the adapter's
        // load-more listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {


                // Refreshing restarts from the first page, which rebuilds the adapter in success.
                page = 1;
                getCollectData();
            }
        });


    }

    private void getCollectData() {

        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        // User token and id are read from UserInfo's static fields at request time.
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", "" + page);

        presenter.doNetworkTask(Constants.COLLECT_JOBS_LIST, map);

    }

    @Override
    public void initData() {

        getCollectData();

    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void success(BaseResponse result) {

        // Called on every reply, including load-more replies where no refresh is running.
        refreshLayout.finishRefresh();
        dismissLoading();
        CollectJobBean bean = new Gson().fromJson(result.getResponseString(), CollectJobBean.class);

        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {

            List<CollectJobBean.DataBean> dataBeans = bean.getData();

            // A page-1 reply replaces the adapter, dropping earlier items and registering the
            // load-more listener again.
            if (page == 1) {

                if (dataBeans != null && dataBeans.size() != 0) {

                    rl_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                }

                adapter = new CollectJobsAdapter(R.layout.delivery_item_layout, dataBeans, this);
                // Asks the adapter to request the next page when five items remain before the end
                // of the list.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        ++page; //页码+1，请求网络。
                        getCollectData();

                    }


                }, recycler);
                recycler.setAdapter(adapter);

            } else {

                // Later pages are appended to the existing adapter's data.
                if (dataBeans != null) adapter.addData(dataBeans);
            }

            adapter.loadMoreComplete();

            // An empty page ends paging, e.g. page 3 returning no items calls loadMoreEnd and page
            // stays at 3.
            if (dataBeans == null || dataBeans.size() == 0) {  //没有数据了，显示loadmoreEnd()
                adapter.loadMoreEnd();
            }


        } else {
            showToast(msg);
            // An unsuccessful later page, e.g. page 2, sets page back to 1 so the next load-more
            // asks for page 2 again.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }


    }

    @Override
    public void failed(BaseResponse result) {

        // On failure the refresh indicator is stopped; a failed later page is offered again.
        refreshLayout.finishRefresh();
        dismissLoading();
        if (page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }
}
