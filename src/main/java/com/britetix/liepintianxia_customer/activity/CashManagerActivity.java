/*
 * Shows the user's earnings balance, the minimum cash-out amount and a paged list of balance
 * changes, and submits cash-out requests. One PostPresenter carries all three requests, and
 * success tells their replies apart by URL, so the config and page-1 requests fired together in
 * initData may return in either order. The page field is shared by pull-to-refresh, the adapter's
 * load-more and refreshCash. Each of them resets it to 1, which rebuilds the adapter, except
 * load-more, which increments it and appends. isLoading blocks a second cash-out until the
 * CASH_OUT reply or any failure clears it.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.CashDetailsAdapter;
import com.britetix.liepintianxia_customer.bean.CashDetailsBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshCashEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收益：余额、提现、资金变更记录
 */
public class CashManagerActivity extends BaseActivity implements PostView, View.OnClickListener {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_config)
    TextView tv_config;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.btn_cash_out)
    Button btn_cash_out;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Reports every reply to success or failed on this activity, which acts as its PostView.
     */
    private PostPresenter presenter;
    private CashDetailsAdapter adapter;
    /**
     * 1-based page of CASH_DETAILS; on reply, page 1 builds a fresh adapter and any later page is
     * appended to the current one.
     */
    private int page = 1;
    /**
     * True from a cash-out tap until its reply or any failed request; a tap in between only shows
     * a toast.
     */
    private boolean isLoading = false;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_manager;
    }

    @Override
    public void initView() {
        setTvTitle("我的收益");
        setTvMore("提现记录");
        setTvMoreShow(View.VISIBLE);
        presenter = new PostPresenter(this);
        // The cached balance is shown at once, with an empty value shown as 0元; a non-empty first
        // page of records later overwrites it with the newest record's balance.
        tv_money.setText((TextUtils.isEmpty(UserInfo.moneyMy) ? "0" : UserInfo.moneyMy) + "元");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout only pulls to refresh; paging comes from the adapter's load-more
        // listener set on page 1.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so the reply replaces the list and the balance instead of
                // appending.
                page = 1;
                getCashDetails();
            }
        });
    }

    @Override
    public void initData() {
        getCashOutConfig();
        getCashDetails();
    }

    @Override
    public void setListener() {
        btn_cash_out.setOnClickListener(this);
        // Guarded so a missing title-bar text view does not throw; when present it opens the
        // withdrawal records.
        if (getTv_more() != null) {
            getTv_more().setOnClickListener(this);
        }
    }

    private void getCashOutConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.CASH_OUT_CONFIG, map);
    }

    /**
     * 资金变更记录
     */
    private void getCashDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // Sent as a string, e.g. page 2 becomes "2".
        map.put("page", page + "");
        presenter.doNetworkTask(Constants.CASH_DETAILS, map);
    }

    private void cashOut(String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("money", money);
        presenter.doNetworkTask(Constants.CASH_OUT, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cash_out:
                KeyBoardUtils.closeKeybord(et_money, this);
                String money = et_money.getText().toString().trim();
                // Only emptiness is checked here; problems with the amount come back from CASH_OUT
                // as a non-success code shown as a toast.
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入提现金额");
                    return;
                }
                // The flag is set before the request, so a quick second tap cannot send a second
                // withdrawal.
                if (!isLoading) {
                    isLoading = true;
                    showLoading();
                    cashOut(money);
                } else {
                    showToast("数据提交中...");
                }
                break;
            case R.id.tv_more:
                startActivity(new Intent(this, CashOutRecordActivity.class));
                break;
        }
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        if (Constants.CASH_DETAILS.equals(response.getUrl())) {
            // Stopped before parsing, so the spinner ends even when the reply carries an error
            // code.
            refreshLayout.finishRefresh();
            CashDetailsBean bean = new Gson().fromJson(response.getResponseString(), CashDetailsBean.class);
            // On an error code the list, adapter and load-more state are left as they were.
            if (bean.getCode() != Constants.SUCCESS) {
                showToast(bean.getMsg());
                return;
            }
            // Null when either the data wrapper or its inner list is missing; both cases count as
            // an empty page below.
            List<CashDetailsBean.DataBeanX.DataBean> list = bean.getData() == null ? null : bean.getData().getData();
            if (page == 1) {
                if (list == null || list.size() == 0) {
                    recycler.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                    //最新一条记录的余额即当前余额
                    tv_money.setText(list.get(0).getBalance() + "元");
                }
                // A new adapter is built on every page-1 reply, even for an empty list; preload 5
                // asks for the next page once the user scrolls within five rows of the end.
                adapter = new CashDetailsAdapter(R.layout.cash_details_item_layout, list, this);
                adapter.setPreLoadNumber(5);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Advanced before the request, so the reply handler sees a page above 1
                        // and appends.
                        page++;
                        getCashDetails();
                    }
                }, recycler);
                recycler.setAdapter(adapter);
            } else {
                adapter.addData(list);
            }
            // Ends the current load-more; an empty or missing page then marks the end, e.g. page 4
            // returning no rows stops further requests.
            adapter.loadMoreComplete();
            if (list == null || list.size() == 0) {
                adapter.loadMoreEnd();
            }
        } else if (Constants.CASH_OUT_CONFIG.equals(response.getUrl())) {
            // Parsed loosely as a JsonObject; the hint is set only when code is SUCCESS and data
            // is an object with a money key, otherwise tv_config keeps its layout text.
            JsonObject bean = new Gson().fromJson(response.getResponseString(), JsonObject.class);
            JsonElement data = bean.get("data");
            if (bean.get("code").getAsInt() == Constants.SUCCESS && data != null && data.isJsonObject()
                    && data.getAsJsonObject().has("money")) {
                tv_config.setText("最低提现金额" + data.getAsJsonObject().get("money").getAsString() + "元");
            }
        } else if (Constants.CASH_OUT.equals(response.getUrl())) {
            // Cleared first so the button works again whatever the reply says.
            isLoading = false;
            dismissLoading();
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            if (bean.getCode() == Constants.SUCCESS) {
                showToast("提现申请已提交");
                RefreshCashEvent event = new RefreshCashEvent();
                // The amount is read before the field is cleared on the next line; swapping the
                // two would put an empty amount in the event.
                event.setCash(et_money.getText().toString().trim());
                et_money.setText("");
                // refreshCash below subscribes to this event type, so while this activity is
                // registered with EventBus it reloads page 1 and the balance that page carries.
                EventBus.getDefault().post(event);
                EventBus.getDefault().post(new RefreshUserInfoEvent());//刷新余额
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Runs for any failed request, so a failed record or config request also unlocks the
        // cash-out button and stops the refresh spinner.
        isLoading = false;
        dismissLoading();
        refreshLayout.finishRefresh();
    }

    /**
     * A cash-out changed the balance: the records (and the balance they carry) are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCash(RefreshCashEvent event) {
        // Resets paging so the reload replaces the list instead of appending to it.
        if (event != null) {
            page = 1;
            getCashDetails();
        }
    }
}
