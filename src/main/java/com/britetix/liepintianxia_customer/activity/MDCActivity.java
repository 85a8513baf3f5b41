/*
 * Shows the signed-in user's MDC items in a paged list and lets the user pick items to sell or
 * transfer. List requests go through PostPresenter with the MY_MDC_LIST URL. Both list and sell
 * results come back to success() or failed(), which tell them apart by URL. The page field is
 * shared by pull-to-refresh, adapter load-more and the failure path that rolls it back. Tapping
 * the sell or transfer label switches the rows into a checkbox mode; btn_operate then joins the
 * checked ids with commas and either posts them as a sale or hands them to TransferMDCDialog, and
 * after a sale succeeds or an MDCTransferEvent arrives, removeOperateData drops those rows
 * locally.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.MDCAdapter;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.MDCBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.MDCTransferEvent;
import com.britetix.liepintianxia_customer.event.RefreshMDCEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.TransferMDCDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDCActivity extends BaseActivity implements PostView, View.OnClickListener {
    @BindView(R.id.rl_buy_mdc)
    RelativeLayout rl_buy_mdc;
    @BindView(R.id.rl_get_mdc)
    RelativeLayout rl_get_mdc;
    @BindView(R.id.tv_selling)
    TextView tv_selling;
    @BindView(R.id.tv_sell)
    TextView tv_sell;
    @BindView(R.id.tv_transfer)
    TextView tv_transfer;
    @BindView(R.id.tv_income_record)
    TextView tv_income_record;
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_operate)
    Button btn_operate;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Created only when page 1 loads successfully and replaced on every later page-1 load; until
     * then it is null, which is why the click handlers check it first.
     */
    private MDCAdapter adapter;
    private PostPresenter presenter;
    /**
     * One-based page number sent with each list request. Refresh and RefreshMDCEvent set it to 1,
     * load-more raises it, and a failed later page lowers it back so the same page is asked for
     * again.
     */
    private int page = 1;
    /**
     * Filled from the checked rows only when btn_operate is pressed, and cleared at each mode
     * switch; removeOperateData reads it after a sale or transfer succeeds, so it must still hold
     * those ids at that point.
     */
    private List<String> select = new ArrayList<>(); //选中的id集合
    /**
     * True means the next tap on tv_sell enters sell mode; false means sell mode is showing and
     * the next tap leaves it. The transfer flag below works the same way, and entering one mode
     * sets the other flag back to true.
     */
    private boolean isShowSell = true;//是否可点击挂卖 默认可点击挂卖
    private boolean isShowTransfer = true;//是否可点击转让 默认可点击转让
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @Override
    public int getLayout() {
        return R.layout.activity_mdc;
    }

    @Override
    public void initView() {
        setTvTitle("MDC");
        setMoreImgShow(View.VISIBLE);
        // The loading view stays until the first list response arrives, whether success or
        // failure.
        showLoading();
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Paging is left to the adapter's load-more listener, so the refresh layout only handles
        // pull-down.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down leaves both selection modes and hides the operation bar before asking
                // for page 1 again; the page-1 response then builds a fresh adapter, dropping the
                // old rows and their check state.
                isShowSell = true;
                isShowTransfer = true;
                tv_sell.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                tv_transfer.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                ll_operate.setVisibility(View.GONE);
                page = 1;
                getMyMDC();
            }
        });
    }

    @Override
    public void initData() {
        getMyMDC();
    }

    //获取我的Mdc列表
    private void getMyMDC() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        // The page goes out as text, for example "2" for the second page.
        map.put("page", "" + page);
        // The call returns before the reply; the result lands in success() or failed() with
        // MY_MDC_LIST as its URL.
        presenter.doNetworkTask(Constants.MY_MDC_LIST, map);
    }

    @Override
    public void setListener() {
        rl_buy_mdc.setOnClickListener(this);
        rl_get_mdc.setOnClickListener(this);
        tv_selling.setOnClickListener(this);
        tv_sell.setOnClickListener(this);
        tv_transfer.setOnClickListener(this);
        tv_income_record.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_operate.setOnClickListener(this);
    }

    @Override
    public void success(BaseResponse response) {
        // Responses are routed by the URL they were requested with; any other URL is ignored.
        if (Constants.MY_MDC_LIST.equals(response.getUrl())) {
            MDCBean bean = new Gson().fromJson(response.getResponseString(), MDCBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                dismissLoading();
                refreshLayout.finishRefresh();
                List<MDCBean.DataBean> data = bean.getData();
                // Page 1 replaces the whole list and picks between the list and the empty view;
                // later pages only append to the adapter built here.
                if (page == 1) {
                    if (data != null && data.size() != 0) {
                        recycler.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                    adapter = new MDCAdapter(R.layout.mdc_item_layout, data, this);
                    // Load-more fires when 5 items remain below the visible area. Each trigger
                    // raises page and fetches the next page; a failed page lowers it again.
                    adapter.setPreLoadNumber(5);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            page++;
                            getMyMDC();
                        }
                    }, recycler);
                    recycler.setAdapter(adapter);
                } else {
                    if (data != null) adapter.addData(data);
                }
                adapter.loadMoreComplete();
                // An empty or null page ends paging. For example, if page 3 comes back empty,
                // load-more stops and page stays 3 until the next refresh.
                if (data == null || data.size() == 0) {
                    adapter.loadMoreEnd();
                }
            } else {
                // On a failure code the loading view and refresh spinner are dismissed too, and a
                // failed later page is offered again.
                dismissLoading();
                refreshLayout.finishRefresh();
                if (page > 1) {
                    --page;
                    adapter.loadMoreFail();
                }
                showToast(msg);
            }
        } else if (Constants.SELL_MDC.equals(response.getUrl())) { //我的挂卖
            KLog.e(response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("挂卖成功");
                // The sold ids are the ones btn_operate put into select just before calling
                // sellMDC.
                removeOperateData();
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Unlike the failure-code branch in success(), no toast is shown here. The page > 1 check
        // also ensures the adapter exists, because load-more can only fire after page 1 built it.
        KLog.e(response.getResponseString());
        dismissLoading();
        refreshLayout.finishRefresh();
        if (Constants.MY_MDC_LIST.equals(response.getUrl()) && page > 1) {
            --page;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_buy_mdc: //买币
                Intent buy = new Intent(this, BuyMDCActivity.class);
                startActivity(buy);
                break;
            case R.id.rl_get_mdc://获取mdc
                Intent get = new Intent(this, GetMDCActivity.class);
                startActivity(get);
                break;
            case R.id.tv_income_record://收益记录
                Intent income = new Intent(this, MDCIncomeRecordActivity.class);
                startActivity(income);
                break;
            case R.id.tv_sell://挂卖
                // Neither mode opens when UserInfo.mdc is empty or "0"; the early return leaves
                // both flags and the list as they were.
                if (TextUtils.isEmpty(UserInfo.mdc) || "0".equals(UserInfo.mdc)) {
                    showToast("您暂时还没有可挂卖的M币");
                    return;
                }
                // Resetting the transfer flag means a later tap on transfer enters transfer mode
                // directly, even if transfer mode was showing before this tap.
                isShowTransfer = true;
                if (adapter != null) {
                    select.clear();
                    adapter.setTransfer(false);
                    // Entering the mode shows unchecked boxes on every row and sets the
                    // btn_operate label, which its handler reads to pick the action. Leaving the
                    // mode hides the boxes and marks every row checked, the state rows keep
                    // outside selection mode.
                    if (isShowSell) {
                        tv_sell.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        tv_transfer.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        btn_operate.setText("挂卖");
                        ll_operate.setVisibility(View.VISIBLE);
                        List<MDCBean.DataBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setShowCheck(true);
                            data.get(i).setCheck(false);
                        }
                        adapter.notifyDataSetChanged();
                        isShowSell = false;
                    } else {
                        tv_sell.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        tv_transfer.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        ll_operate.setVisibility(View.GONE);
                        List<MDCBean.DataBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setShowCheck(false);
                            data.get(i).setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                        isShowSell = true;
                    }
                }
                break;
            case R.id.tv_transfer://转让
                if (TextUtils.isEmpty(UserInfo.mdc) || "0".equals(UserInfo.mdc)) {
                    showToast("您暂时还没有可转让的M币");
                    return;
                }
                // Mirrors the sell branch with the roles swapped: the sell flag is reset, the
                // adapter gets true for setTransfer, and btn_operate reads "转让".
                isShowSell = true;
                if (adapter != null) {
                    select.clear();
                    adapter.setTransfer(true);
                    if (isShowTransfer) {
                        tv_sell.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        tv_transfer.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        btn_operate.setText("转让");
                        ll_operate.setVisibility(View.VISIBLE);
                        List<MDCBean.DataBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            KLog.e("Check1--" + data.get(i).isCheck());
                            data.get(i).setShowCheck(true);
                            data.get(i).setCheck(false);
                            KLog.e("Check2--" + data.get(i).isCheck());
                        }
                        adapter.notifyDataSetChanged();
                        isShowTransfer = false;
                    } else {
                        tv_sell.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        tv_transfer.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                        ll_operate.setVisibility(View.GONE);
                        List<MDCBean.DataBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setShowCheck(false);
                            data.get(i).setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                        isShowTransfer = true;
                    }
                }
                break;
            case R.id.tv_selling://正在挂卖
                Intent selling = new Intent(this, MDCSellingActivity.class);
                startActivity(selling);
                break;
            // Cancel leaves whichever mode is showing and returns both flags and label colors to
            // their starting state; btn_operate keeps its last label until a mode sets it again.
            case R.id.btn_cancel:
                if (adapter != null) {
                    select.clear();
                    adapter.setTransfer(false);
                    ll_operate.setVisibility(View.GONE);
                    List<MDCBean.DataBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setShowCheck(false);
                        data.get(i).setCheck(true);
                    }
                    adapter.notifyDataSetChanged();
                    isShowSell = true;
                    isShowTransfer = true;
                    tv_sell.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                    tv_transfer.setTextColor(getResources().getColor(R.color.home_deep_black_color));
                }
                break;
            case R.id.btn_operate:
                if (adapter != null) {
                    select.clear();
                    // The action is chosen by the label set when the mode was entered, not by the
                    // flags.
                    if ("挂卖".equals(btn_operate.getText().toString())) {
                        List<MDCBean.DataBean> data = adapter.getData();
                        // Checked rows are collected in list order; select was just cleared, so
                        // only this tap's choices count.
                        for (int i = 0; i < data.size(); i++) {
                            MDCBean.DataBean bean = data.get(i);
                            if (bean.isCheck()) {
                                String id = bean.getId();
                                select.add(id);
                            }
                        }
                        for (int i = 0; i < select.size(); i++) {
                            KLog.e(select.get(i));
                        }
                        if (select != null && select.size() > 0) {
                            String idStr = "";
                            // Joins the ids with commas; for example, select ["12", "15", "20"]
                            // gives "12,15,20".
                            for (int i = 0; i < select.size(); i++) {
                                if (i == 0) {
                                    idStr = select.get(i);
                                } else {
                                    idStr = idStr + "," + select.get(i);
                                }
                            }
                            KLog.e("idStr---" + idStr);
                            sellMDC(idStr);
                        } else {
                            showToast("请选择要挂卖的MDC币");
                        }
                    } else if ("转让".equals(btn_operate.getText().toString())) {
                        List<MDCBean.DataBean> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            MDCBean.DataBean bean = data.get(i);
                            if (bean.isCheck()) {
                                String id = bean.getId();
                                select.add(id);
                            }
                        }
                        if (select != null && select.size() > 0) {
                            String idStr = "";
                            for (int i = 0; i < select.size(); i++) {
                                if (i == 0) {
                                    idStr = select.get(i);
                                } else {
                                    idStr = idStr + "," + select.get(i);
                                }
                            }
                            KLog.e("idStr---" + idStr);
                            //弹框
                            TransferMDCDialog dialog = new TransferMDCDialog(this);
                            dialog.setTransferMDCId(idStr);
                            dialog.show();
                        } else {
                            showToast("请选择要挂卖的MDC币");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Removes from the adapter's own list every row whose id is in select, then restores the
     * non-selection state. An iterator does the removal, so the list can shrink while it is
     * walked. Example: rows [a, b, c] with select [b] end as [a, c].
     */
    private void removeOperateData() {
        ll_operate.setVisibility(View.GONE);
        List<MDCBean.DataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            KLog.e("----" + data.get(i).getId());
        }
        for (int i = 0; i < data.size(); i++) {
            KLog.e("id--" + data.get(i).getId());
            for (int j = 0; j < select.size(); j++) {
                String selectId = select.get(j);
                KLog.e("selectId--" + selectId);
                Iterator<MDCBean.DataBean> iterator = data.iterator();
                while (iterator.hasNext()) {
                    if (selectId.equals(iterator.next().getId())) {
                        iterator.remove();
                    }
                }
            }
        }
        KLog.e("data---" + data.size());
        // The empty view appears once every row has been sold or transferred.
        if (data != null && data.size() != 0) {
            recycler.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
        // Remaining rows go back to hidden boxes with check set to true, and both flags reset so
        // the next tap on either label enters its mode.
        for (int j = 0; j < data.size(); j++) {
            data.get(j).setShowCheck(false);
            data.get(j).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        isShowSell = true;
        isShowTransfer = true;
        tv_sell.setTextColor(getResources().getColor(R.color.home_deep_black_color));
        tv_transfer.setTextColor(getResources().getColor(R.color.home_deep_black_color));
    }

    /**
     * Sends the comma-joined ids under "ids"; the reply is handled in the SELL_MDC branch of
     * success().
     */
    private void sellMDC(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("ids", id);
        KLog.e(id);
        presenter.doNetworkTask(Constants.SELL_MDC, map);
    }

    /**
     * 成功转让MDC
     *
     * @param mdcTransferEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mdcTransferSuccess(MDCTransferEvent mdcTransferEvent) {
        // Runs on the main thread, as the annotation requests, so it can update views directly.
        if (mdcTransferEvent != null) {
            removeOperateData(); //转让成功之后 要把当前数据移除 通知更新UI
        }
    }

    /**
     * A refresh request from elsewhere reloads page 1, which rebuilds the adapter in success().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMDC(RefreshMDCEvent refreshMDCEvent) {
        if (refreshMDCEvent != null) {
            page = 1;
            getMyMDC();
        }
    }
}
