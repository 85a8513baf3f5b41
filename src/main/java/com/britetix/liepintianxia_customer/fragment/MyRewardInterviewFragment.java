/*
 * Requests the user's reward list, keeps the entries with stat 0, and shows them in a
 * pull-to-refresh list or an empty panel. A loading dialog opens in initView, before initData
 * sends the first request, and both success and failed close it. Later pulls to refresh show only
 * the refresh indicator. Every successful reply builds a fresh adapter, so the list always
 * reflects the latest response.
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
 * Same request as MyRewardEmployFragment, filtered on stat 0; the adapter gets the "interview"
 * tag and a loading dialog is shown.
 */
public class MyRewardInterviewFragment extends BaseFragment implements PostView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * Must exist before getEmploy runs; initView creates it right after opening the dialog.
     */
    private PostPresenter presenter;
    private MyRewardEmployAdapter adapter;

    @Override
    public void initView() {
        // Opened only here, so only the first load shows the dialog.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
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
     * Posts to the same endpoint as MyRewardEmployFragment; the split into stat 0 here and stat 1
     * there is done on the client.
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
        // Closed before parsing, so a reply carrying an error code still removes the dialog.
        dismissLoading();
        refreshLayout.finishRefresh();
        Gson gson = new Gson();
        MyRewardEmployBean myRewardEmployBean = gson.fromJson(response.getResponseString(), MyRewardEmployBean.class);
        int code = myRewardEmployBean.getCode();
        String msg = myRewardEmployBean.getMsg();
        if (code == Constants.SUCCESS) {
            List<MyRewardEmployBean.DataBean> list = myRewardEmployBean.getData();
            List<MyRewardEmployBean.DataBean> list_apply = new ArrayList<>();
            if (list !=null && list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    MyRewardEmployBean.DataBean dataBean = list.get(i);
                    // E.g. stats 0, 1 and 0 give a list of two; stat 1 entries are left out.
                    if (dataBean.getStat() == 0 ){
                        list_apply.add(dataBean);
                    }

                }
            }
            // The empty panel depends on the filtered count, so a reply holding only stat 1
            // entries shows it.
            if (list_apply.size() == 0){
                rl_empty.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }else {
                rl_empty.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
            }

            adapter = new MyRewardEmployAdapter(R.layout.my_reward_employ_item_layouy, list_apply, getActivity(),"interview");
            recycler.setAdapter(adapter);
            adapter.loadMoreComplete();
            // Checks the raw list, so load-more is ended only when the server returned nothing at
            // all.
            if (list == null  || list.size() == 0){
                adapter.loadMoreEnd();
            }
        }else {
            // On an error code the previous list stays in place; the message comes from the
            // server.
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // The dialog is closed here too, otherwise a failed first load would leave it open.
        dismissLoading();
        refreshLayout.finishRefresh();
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayout() {
        return R.layout.my_reward_interview_fragment_layout;
    }
}
