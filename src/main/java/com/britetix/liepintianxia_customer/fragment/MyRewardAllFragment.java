/*
 * Loads the user's reward jobs from the server and shows them in a pull-to-refresh list, or an
 * empty-state layout when none come back. initView creates the presenter and refresh handling, and
 * initData starts the first request. Initial load and pull-to-refresh both call the same request
 * method. Replies return through the PostView callbacks: success parses the JSON and rebuilds the
 * adapter, failed only stops the refresh animation.
 */
package com.britetix.liepintianxia_customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MyRewardAllAdapter;
import com.britetix.liepintianxia_customer.bean.MyRewardAllBean;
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
 * 我的悬赏--全部：我推荐过的悬赏职位，点击看推荐的人
 */
public class MyRewardAllFragment extends BaseFragment implements PostView {
    /**
     * Filled by ButterKnife from the layout ids. The fields are package-visible so the binding can
     * assign them.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Created in initView, so initView must run before initData issues the first request. Its
     * replies come back to success and failed, because this fragment is the PostView.
     */
    private PostPresenter presenter;
    private MyRewardAllAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.my_reward_all_fragment_layout;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is off because the request has no page parameter and the whole list arrives in
        // one reply.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull re-sends the same request, and the reply replaces the list instead of
                // adding to it.
                getRewardJob();
            }
        });
    }

    @Override
    public void initData() {
        getRewardJob();
    }

    private void getRewardJob() {
        // The token and user fields are read at call time, so a refresh after login uses the
        // current user.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_REWARD_JOB, params);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Stopped on every reply, including the first load where no pull started, so the header
        // never stays spinning.
        refreshLayout.finishRefresh();
        // The whole body is mapped to MyRewardAllBean, and only its code decides between showing
        // data and showing the server message.
        MyRewardAllBean bean = new Gson().fromJson(response.getResponseString(), MyRewardAllBean.class);
        if (bean.getCode() == Constants.SUCCESS) {
            List<MyRewardAllBean.DataBean> list = bean.getData();
            // A null list and an empty list are handled alike: rl_empty is shown and the list is
            // hidden.
            if (list == null || list.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            // A new adapter is created for every successful reply, even for an empty list, so
            // stale rows from a previous load disappear.
            adapter = new MyRewardAllAdapter(R.layout.my_reward_all_item_layout, list, getActivity());
            recycler.setAdapter(adapter);
        } else {
            // On a non-success code, only the message is shown. The list and its visibility keep
            // their previous state.
            showToast(bean.getMsg());
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A network failure stops the refresh and leaves whatever was shown before.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setListener() {

    }
}
