/*
 * Screen for buying MDC: it fetches the unit price, then a paged list of MDC on sale, and lets the
 * user enter a quantity before moving on to PayActivity. initView shows the loading dialog and
 * initData requests the price config. success() chains a successful config response into the first
 * list request. PostPresenter reports each reply to success or failed, keyed by the request URL.
 * The page field drives paging: pull-to-refresh and RefreshMDCEvent reset it to 1, the adapter's
 * load-more callback increments it, and error paths step it back.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MDCBuyAdapter;
import com.britetix.liepintianxia_customer.bean.MDCConfigBean;
import com.britetix.liepintianxia_customer.bean.MDCRecordBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshMDCEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyMDCActivity extends BaseActivity implements PostView, View.OnClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_buy)
    RelativeLayout rl_buy;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    /**
     * 1-based; page 1 rebuilds the adapter while higher pages append to it.
     */
    private int page = 1;
    private PostPresenter presenter;
    /**
     * Unit price as a string, set only by a successful config response; checkInput refuses a
     * purchase while it is empty.
     */
    private String money;
    private MDCBuyAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_buy_mdc;
    }

    @Override
    public void initView() {
        setTvTitle("购买MDC");
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The refresh layout's own load-more is off; paging is driven by the adapter's load-more
        // listener instead.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getSellingMDC();
            }
        });
        // The dialog is closed when the list request succeeds, fails, or returns an error code, and
        // when the config request fails or returns an error code.
        showLoading();
    }

    @Override
    public void initData() {
        getMDCConfig();
    }

    private void getMDCConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.GET_MDC_CONFIG, map);
    }

    private void getSellingMDC() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        // Sent as a string, e.g. "2" for the second page.
        map.put("page", "" + page);
        presenter.doNetworkTask(Constants.GET_SELL_MDC_LIST, map);
    }

    @Override
    public void setListener() {
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void success(BaseResponse response) {
        // Both list and config replies arrive here, so the request URL selects the branch.
        if (Constants.GET_MDC_CONFIG.equals(response.getUrl())) {
            MDCConfigBean bean = new Gson().fromJson(response.getResponseString(), MDCConfigBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                money = bean.getData().getMoney();
                // The first list request is only made after the price has been stored.
                getSellingMDC();
            } else {
                dismissLoading();
                showToast(msg);
            }
        } else if (Constants.GET_SELL_MDC_LIST.equals(response.getUrl())) {
            MDCRecordBean bean = new Gson().fromJson(response.getResponseString(), MDCRecordBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                refreshLayout.finishRefresh();
                dismissLoading();
                // A missing data object is treated the same as an empty list.
                List<MDCRecordBean.DataBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
                if (page == 1) {
                    // An empty first page shows the empty view instead of the list.
                    if (list == null || list.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                        recycler.setVisibility(View.GONE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                        recycler.setVisibility(View.VISIBLE);
                    }
                    // The adapter is recreated for every first page, including an empty one, so a
                    // refresh discards the previous items.
                    adapter = new MDCBuyAdapter(R.layout.mdc_buy_item_layout, list, this);
                    // Load-more fires once the user scrolls within 5 items of the end.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getSellingMDC();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else {
                    // Later pages are appended; a null list adds nothing.
                    if (list != null) adapter.addData(list);
                }
                adapter.loadMoreComplete();
                // An empty page stops further paging, e.g. if page 3 returns no items, no request
                // for page 4 is made.
                if (list == null || list.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                refreshLayout.finishRefresh();
                dismissLoading();
                showToast(msg);
                // Rolling back a later page number makes the retry ask for the same page; page 1
                // has nothing to roll back.
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
            }
        } else if (Constants.BUY_MDC.equals(response.getUrl())) {

        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        refreshLayout.finishRefresh();
        // A failed later page of the list is offered again.
        if (Constants.GET_SELL_MDC_LIST.equals(response.getUrl()) && page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy:
                // Closes the keyboard and moves focus back to the input before the quantity is
                // read.
                KeyBoardUtils.closeKeybord(et_search, this);
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                String count = et_search.getText().toString().trim();
                if (checkInput(count)) {
                    // Total price is quantity times unit price, e.g. count "3" with money "20"
                    // sends "60" as the money extra.
                    int allMoney = Integer.parseInt(count) * Integer.parseInt(money);
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("count", count);
                    intent.putExtra("money", "" + allMoney);
                    startActivity(intent);
                }
                break;
        }
    }

    private boolean checkInput(String count) {
        // Valid quantities are 1 to 100, e.g. "101" fails the upper check and "0" the lower one.
        if (TextUtils.isEmpty(count)) {
            showToast("请输入要购买的数量");
            return false;
        }
        if (Integer.parseInt(count) > 100) {
            showToast("一次购买的数量不能超过100枚");
            return false;
        }
        if (Integer.parseInt(count) < 1) {
            showToast("购买的数量不正确");
            return false;
        }
        // The price is checked last, so a bad quantity is reported even when the price is also
        // missing.
        if (TextUtils.isEmpty(money)) {
            showToast("获取MDC单价失败");
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMDC(RefreshMDCEvent event) {
        // Any event reloads from page 1, which replaces the adapter and its items.
        if (event != null) {
            page = 1;
            getSellingMDC();
        }
    }
}
