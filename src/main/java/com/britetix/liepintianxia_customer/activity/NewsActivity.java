/*
 * Shows a refreshable list of news items fetched from the server. initView creates the presenter
 * and wires pull-to-refresh, and initData sends the first request. Both paths go through
 * getNewsList, whose reply arrives later in success or failed. Each successful reply replaces the
 * whole list with a new adapter, because loading further pages is switched off.
 */
package com.britetix.liepintianxia_customer.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.NewsAdapter;
import com.britetix.liepintianxia_customer.bean.NewsBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯
 */

public class NewsActivity extends BaseActivity implements PostView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Created in initView; getNewsList relies on initView having run first, or the request would
     * hit a null presenter.
     */
    private PostPresenter presenter;
    private NewsAdapter adapter;

    @Override
    public void initView() {
        showLoading();
        //设置标题
        presenter = new PostPresenter(this);
        setTvTitle("资讯");
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // The list is a single page, so the pull-up footer is disabled and only pull-down refresh
        // reloads it.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewsList();
            }
        });


    }

    @Override
    public void initData() {
        getNewsList();
    }

    /**
     * Sends the app access token together with the logged-in user's token; the reply comes back
     * asynchronously through success or failed.
     */
    private void getNewsList() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.NEWS, map);
    }

    @Override
    public void success(BaseResponse response) {
        // Ends both the loading dialog shown in initView and any running pull-to-refresh,
        // whichever one started the request.
        dismissLoading();
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        NewsBean newsBean = gson.fromJson(response.getResponseString(), NewsBean.class);
        int code = newsBean.getCode();
        String msg = newsBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<NewsBean.DataBean> datas = newsBean.getData();
            // A fresh adapter is built on every successful reply, so a refresh drops the old items
            // instead of appending to them.
            adapter = new NewsAdapter(R.layout.news_first_item_layout, datas, this);
            recycler.setAdapter(adapter);
            adapter.loadMoreComplete();

        } else {
            // A non-success code only shows the server message; the list already on screen stays
            // as it was.
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Failure ends both spinners with no message to the user.
        refreshLayout.finishRefresh();
        dismissLoading();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news;
    }

    @Override
    public void setListener() {

    }
}
