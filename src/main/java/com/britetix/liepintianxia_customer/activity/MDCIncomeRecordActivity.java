/*
 * Lists the user's MDC income records one server page at a time. initData and pull-to-refresh both
 * request page 1. Each success parses the JSON and, on page 1, builds a new adapter whose
 * load-more callback bumps the page and fetches again. Later pages are appended to that adapter.
 * The shared page counter decides which of these two branches a response takes. An empty page ends
 * the paging, and a failed request only stops the refresh spinner.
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
import com.britetix.liepintianxia_customer.adapter.MDCIncomeRecordAdapter;
import com.britetix.liepintianxia_customer.bean.MDCIncomeRecordBean;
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

/**
 * MDC收支记录
 */
public class MDCIncomeRecordActivity extends BaseActivity implements PostView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    private PostPresenter presenter;
    private MDCIncomeRecordAdapter adapter;
    /**
     * One-based page counter, shared by the refresh listener, the load-more listener and
     * success(). It must equal the page that was asked for when its response arrives.
     */
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_mdc_income_record;
    }

    @Override
    public void initView() {
        setTvTitle("收益记录");
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout's own load-more is turned off, because paging is driven by the
        // adapter's load-more listener set in success().
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response rebuild the adapter, so the list is replaced
                // rather than appended to.
                page = 1;
                getIncomeRecord();
            }
        });
    }

    @Override
    public void initData() {
        getIncomeRecord();
    }

    @Override
    public void setListener() {

    }

    /**
     * Posts the user's tokens and id with the current page number, sent as a string. The result
     * comes back through success() or failed().
     */
    private void getIncomeRecord() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", page + "");
        presenter.doNetworkTask(Constants.MDC_INCOME_RECORD, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // The spinner is stopped before the code check, so it also stops when the server reports
        // an error.
        refreshLayout.finishRefresh();
        MDCIncomeRecordBean bean = new Gson().fromJson(response.getResponseString(), MDCIncomeRecordBean.class);
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
            return;
        }
        List<MDCIncomeRecordBean.DataBean> list = bean.getData();
        // Page 1 swaps in a fresh adapter, and an empty first page shows rl_empty instead of the
        // list.
        if (page == 1) {
            if (list == null || list.size() == 0) {
                recycler.setVisibility(View.GONE);
                rl_empty.setVisibility(View.VISIBLE);
            } else {
                recycler.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
            }
            adapter = new MDCIncomeRecordAdapter(R.layout.mdc_income_record_item_layout, list, this);
            // Load-more fires once the user scrolls within five items of the list's end.
            adapter.setPreLoadNumber(5);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // For example, after page 1 is shown, nearing the end sets page to 2 and
                    // requests it. success() then sees page != 1 and appends the results.
                    page++;
                    getIncomeRecord();
                }
            }, recycler);
            recycler.setAdapter(adapter);
        } else {
            adapter.addData(list);
        }
        // Clears the adapter's loading state so the next load-more can fire. A null or empty page
        // then calls loadMoreEnd, which stops further requests.
        adapter.loadMoreComplete();
        if (list == null || list.size() == 0) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // The request failed, so only the spinner is stopped. The list, and any load-more state,
        // stay as they were.
        refreshLayout.finishRefresh();
    }
}
