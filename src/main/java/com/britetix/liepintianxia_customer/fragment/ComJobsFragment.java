/*
 * Lists a company's job posts page by page from an OkGo POST request. initData shows the loading
 * indicator and requests the first page, pull-to-refresh resets to page 1, and the adapter's
 * load-more listener moves page forward and requests the next one. Each success goes through
 * parseData, which builds a new adapter and toggles the empty view on page 1 and appends on later
 * pages, while an empty page ends loading. On a network error or a non-success code past page 1,
 * page is stepped back so the next load-more asks for the same page again.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.JobsAdapter;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * 职位
 */
public class ComJobsFragment extends BaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    //下拉布局
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<HomeJobsBean.DataBean> jobsList = new ArrayList<>();
    // 适配器
    private JobsAdapter adapter;
    /**
     * The one page counter shared by refresh, load-more and both failure paths; getJobsList's
     * parameter shadows it, so onError names ComJobsFragment.this.page explicitly.
     */
    private int page = 1;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    public int getLayout() {
        return R.layout.com_jobs_fragment_layout;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The refresh layout's pull-up footer is off, so paging comes only from the adapter's
        // load-more callback.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to 1 makes parseData rebuild the adapter and the empty view instead
                // of appending.
                page = 1;
                getJobsList(page);
            }
        });
    }

    @Override
    public void initData() {
        showLoading();
        getJobsList(page);
    }

    public void getJobsList(int page) {
        final Map<String, String> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        // The page goes out as a decimal string, and stat is always "0".
        params.put("page", page + "");
        params.put("user_id", UserInfo.com_id);
        params.put("stat", "0");
        // Every page and user shares the single cache key "cacheKey", and the request is tagged
        // with this fragment.
        OkGo.<String>post(Constants.GET_COM_HOME_JOBS).tag(this)
                .isMultipart(true)//使用表单
                .cacheKey("cacheKey")//不设置会使用默认的
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.e(body);
                        dismissLoading();
                        //解析数据
                        parseData(body);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---" + body + "---code---" + code + "---exception--" + exception + "---message--" + message + "--headers--" + headers);
                        // refreshLayout is checked for null before the refresh spinner is stopped.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        dismissLoading();
                        // Undoes the increment made by load-more; for example, a failed page 3
                        // sets page back to 2, so the next load-more asks for 3 again.
                        if (ComJobsFragment.this.page > 1) {
                            --ComJobsFragment.this.page;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void parseData(String responseString) {
        // The refresh is finished before parsing, so the spinner stops even when the code is not a
        // success.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        Gson gson = new Gson();
        HomeJobsBean homeJobsBean = gson.fromJson(responseString, HomeJobsBean.class);
        int code = homeJobsBean.getCode();
        String msg = homeJobsBean.getMsg();
        if (code == Constants.SUCCESS) {
            // jobsList is replaced with only this page's items, not the running total.
            jobsList = homeJobsBean.getData();
            if (page == 1) {
                adapter = new JobsAdapter(R.layout.home_item_layout, jobsList, getActivity());
                // Load-more fires once the list scrolls within 5 items of its end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // 加载下页数据
                        page++;
                        getJobsList(page);
                    }
                }, recycler);
                recycler.setAdapter(adapter);
                // Whether to show the empty view is decided only on page 1; later empty pages just
                // end loading.
                if (jobsList == null || jobsList.size() == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
            } else {
                if (jobsList != null) adapter.addData(jobsList);
            }
            adapter.loadMoreComplete();
            // A null or empty page marks the end, so the adapter stops asking for more pages.
            if (jobsList == null || jobsList.size() == 0) {
                adapter.loadMoreEnd();
            }

        } else {
            // Same rollback as in onError: only later pages are stepped back, and the server's msg
            // is shown in every failing case.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
            showToast(msg);
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

}
