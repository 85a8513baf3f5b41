/*
 * Lists the user's finished sales, paged. Unlike the other fragments, it calls OkGo directly
 * instead of using a presenter: each request is a multipart POST with the user token as the
 * authorization header. The success callback passes the body to parseData. There, page 1 builds a
 * fresh adapter and later pages append, and an error code or failed request on a later page rolls
 * page back so the same page can be retried. Pull-down and initData both start from page 1, and
 * the adapter's load-more listener advances page.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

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
import com.britetix.liepintianxia_customer.adapter.MDCRecordOverAdapter;
import com.britetix.liepintianxia_customer.bean.MDCOverBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

/**
 * 已结束
 */
public class MDCSellingOverFragment extends BaseFragment {
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler) RecyclerView recycler;
    private MDCRecordOverAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.mdc_fragment_layout;
    }

    @Override
    public void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Disables the refresh layout's own load-more; paging is handled by the adapter's
        // listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                getOverMDC();
            }
        });

    }

    @Override
    public void initData() {
        getOverMDC();
    }

    @Override
    public void setListener() {

    }

    /**
     * 1-based page number. Refresh resets it, load-more raises it, and failures on later pages
     * lower it.
     */
    private int page=1;
    private void getOverMDC() {
        // Values are plain Strings here, and page is formatted as text, e.g. "2".
        Map<String, String> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("page", "" + page);
        // tag(this) marks each request with this fragment. Every request uses the same fixed cache
        // key, and the token is sent both as a parameter and as the authorization header.
        OkGo.<String>post(Constants.GET_OVER_MDC)
                .tag(this)
                .isMultipart(true)
                .cacheKey("cacheKey")
                .headers("authorization", UserInfo.user_token)
                .cacheMode(CacheMode.DEFAULT)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.e(body);
                        // All parsing, including error codes, is handled in parseData on the body
                        // string.
                        parseData(body);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        String body = response.body();
                        int code = response.code();
                        Throwable exception = response.getException();
                        // getException() is assumed non-null on the error path; the refresh
                        // indicator is finished and a failed later page is offered again.
                        String message = exception.getMessage();
                        Headers headers = response.headers();
                        KLog.e("body---"+body+"---code---"+code+"---exception--"+exception+"---message--"+message+"--headers--"+headers);
                        KLog.e(map);
                        refreshLayout.finishRefresh();
                        // A failed later page steps back. For example, a failed page 2 restores
                        // page to 1, and the next load-more requests 2 again.
                        if (page > 1) {
                            --page;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    private void parseData(String responseString) {
        MDCOverBean bean =new Gson().fromJson(responseString,MDCOverBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        // The refresh indicator is finished in both branches, so pull-down always ends once a body
        // is parsed.
        if(code==Constants.SUCCESS){
            refreshLayout.finishRefresh();
            List<MDCOverBean.DataBean> list = bean.getData();
            // Page 1 replaces the adapter, discarding earlier pages so that a refresh never
            // duplicates rows.
            if(page==1){
                adapter =new MDCRecordOverAdapter(R.layout.mdc_record_over_item_layout,list,getActivity());
                // The next page is requested once scrolling comes within five items of the end.
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        page++;
                        getOverMDC();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            }else{
                // A null list is not appended and counts as the end of data below.
                if (list != null) adapter.addData(list);
            }
            adapter.loadMoreComplete();
            // An empty or null page ends load-more until the next page-1 rebuild.
            if(list==null||list.size()==0){
                adapter.loadMoreEnd();
            }
        }else{
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            refreshLayout.finishRefresh();
            // An error code on a later page rolls page back so that the retry asks for the same
            // page. A page-1 error only shows the message.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
        }
    }

}
