/*
 * Fetches the user's reward list, keeps one status of entry, and shows it in a pull-to-refresh
 * list, or in an empty-state panel when nothing remains. initView creates the presenter and wires
 * refresh, and initData sends the first request. The presenter answers through success or failed,
 * which stop the refresh animation and rebuild the list. The bound views and the presenter are
 * shared by every step, so initView has to run before any request.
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
import com.britetix.liepintianxia_customer.adapter.MyRewardEmployAdapter;
import com.britetix.liepintianxia_customer.bean.MyRewardEmployBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists reward entries from MY_REWARD_EMPLOY, keeping only those with stat 1, tagged "employ" for
 * the adapter.
 */
public class MyRewardEmployFragment extends BaseFragment implements PostView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Created in initView; each getEmploy call goes through it, so a request made before initView
     * would fail on null.
     */
    private PostPresenter presenter;
    /**
     * Replaced by a new adapter on every successful response, so a refresh swaps the whole list
     * instead of appending to it.
     */
    private MyRewardEmployAdapter adapter;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only pull-to-refresh is active, because the whole list comes back in one response and
        // there are no further pages.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getEmploy();
            }
        });

    }

    @Override
    public void initData() {
        getEmploy();
    }

    /**
     * Sends the token pair and the user id from UserInfo; the reply arrives later in success or
     * failed, not as a return value.
     */
    private void getEmploy() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_REWARD_EMPLOY, params);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.responseString);
        // Stopped before parsing, so the refresh indicator ends whatever code the server returns.
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        MyRewardEmployBean myRewardEmployBean = gson.fromJson(response.getResponseString(), MyRewardEmployBean.class);
        int code = myRewardEmployBean.getCode();
        String msg = myRewardEmployBean.getMsg();
        // Any other code keeps the old list on screen and only shows the server's message.
        if (code == Constants.SUCCESS) {
            List<MyRewardEmployBean.DataBean> list = myRewardEmployBean.getData();
            List<MyRewardEmployBean.DataBean> list_apply = new ArrayList<>();
            if (list !=null && list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    MyRewardEmployBean.DataBean dataBean = list.get(i);
                    // Only hired entries (stat 1) are shown; e.g. stats 0, 1 and 0 give a list of
                    // one.
                    if (dataBean.getStat() == 1 ){
                        list_apply.add(dataBean);
                    }

                }
            }

            // The empty panel follows the filtered list, so a response with entries but none at
            // stat 1 still shows it.
            if (list_apply.size() == 0){
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }else {
                rl_empty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }
            adapter = new MyRewardEmployAdapter(R.layout.my_reward_employ_item_layouy, list_apply, getActivity(),"employ");
            recycler.setAdapter(adapter);
            // The end check looks at the unfiltered list, so loadMoreEnd is called only when the
            // server sent no entries at all.
            adapter.loadMoreComplete();
            if (list == null  || list.size() == 0){
                adapter.loadMoreEnd();
            }
        }else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failed request only stops the refresh animation; the list and the empty panel stay as
        // they were.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayout() {
        return R.layout.my_reward_employ_fragment_layout;
    }
}
