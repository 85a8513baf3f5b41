/*
 * Screen that lists the service-network cities by province and looks up the agent for a chosen
 * area. The list comes from a cached JSON body when one is stored, which is then refreshed from
 * GET_ALL_CITY; otherwise it comes straight from the network. An area can be chosen in three ways:
 * the device location label, an AgentCityEvent, or a SearchCityEvent. Each of them fills areaCode
 * and areaName and then calls CHECK_AREA_AGENT. Every request goes through PostPresenter, and its
 * result comes back in success or failed, which branch on the request URL. The agent result opens
 * either a chat-offer dialog or an apply dialog, and the apply dialog posts AREA_AGENT_APPLY for
 * the current areaCode.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.AgentProvinceAdapter;
import com.britetix.liepintianxia_customer.bean.AgentAddressBean;
import com.britetix.liepintianxia_customer.bean.AgentInfoBean;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.SearchCityBean;
import com.britetix.liepintianxia_customer.chat.ui.ChatActivity;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.AgentCityEvent;
import com.britetix.liepintianxia_customer.event.SearchCityEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.LocationUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.AgentDialog;
import com.britetix.liepintianxia_customer.view.NoAgentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有的代理网点列表
 */
public class AgentActivity extends BaseActivity implements PostView, View.OnClickListener {
    /**
     * Replaced with a new instance each time parseCityData receives a non-empty province list.
     */
    private AgentProvinceAdapter adapter;
    @BindView(R.id.ll_search_city)
    LinearLayout ll_search_city;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private PostPresenter presenter;
    /**
     * The area last chosen; areaName titles the dialogs, and applyAreaAgent reads areaCode when
     * the apply button is pressed, not when the lookup was sent.
     */
    private String areaCode;
    private String areaName;
    @BindView(R.id.tv_location)
    TextView tv_location;
    /**
     * Filled by the location callback and copied into areaCode and areaName only when the location
     * label is tapped.
     */
    private String locationCode;
    private String locationName;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        setTvTitle("服务网点");

        final LocationUtils locationUtils = new LocationUtils(this);
        locationUtils.initLocation();
        locationUtils.setOnSuccessListener(new LocationUtils.OnSuccessListener() {
            @Override
            public void onSuccess(String country, String province, String city, String district,
                                  String code, String street, String address) {
                // An empty city means the location failed; the label falls back to "全国" and
                // the codes are cleared, which blocks a location query.
                if (!TextUtils.isEmpty(city)) {
                    tv_location.setText(city + district);
                    // The label joins city and district, but only the district is kept as
                    // locationName, so the dialogs later show the district alone.
                    locationName = district;
                    locationCode = code;
                    KLog.e("areaCode--" + areaCode);
                } else {
                    tv_location.setText("全国");
                    locationName = "";
                    locationCode = "";
                }
            }
        });
    }

    @Override
    public void initData() {
        // This JSON is the raw GET_ALL_CITY body saved by success.
        String jsonString = SPUtils.getAgentCityData(this);
        if (!TextUtils.isEmpty(jsonString)) {
            AgentAddressBean bean = new Gson().fromJson(jsonString, AgentAddressBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            // A cached body with a non-success code only shows its message; no request is made, so
            // the list stays empty.
            if (code == Constants.SUCCESS) {
                // Passing true renders the cache at once and then asks for a fresh copy.
                parseCityData(bean, true);
            } else {
                showToast(msg);
            }
        } else {
            // The loading view is shown only on this path, where nothing is cached, but every
            // response and failure dismisses it.
            showLoading();
            getLevelCityData();
        }
    }

    @Override
    public void setListener() {
        ll_search_city.setOnClickListener(this);
        tv_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_city:
                // Search needs the separate all-city cache filled by SEARCH_CITY; without it the
                // request is started, and the user has to tap again once it has been stored.
                if (!TextUtils.isEmpty(SPUtils.getAllCityData(this))) {
                    Intent intent = new Intent(this, CitySearchActivity.class);
                    intent.putExtra("hint", true);
                    startActivity(intent);
                } else {
                    showToast("城市数据加载中,请稍等...");
                    getCityData();
                }
                break;
            case R.id.tv_location:
                // Both values must be present, and both are cleared when location found no city,
                // so a failed location leads to the toast instead of a lookup.
                if (!TextUtils.isEmpty(locationCode) && !TextUtils.isEmpty(locationName)) {
                    areaCode = locationCode;
                    areaName = locationName;
                    getAgentInfo(areaCode);
                } else {
                    showToast("未获取到相关的地址进行查询");
                }

                break;
        }
    }

    /**
     * Fetches the agent city list that feeds the province adapter and the agent-city cache.
     */
    private void getLevelCityData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.GET_ALL_CITY, map);
    }

    /**
     * Fetches the full city list that success stores for the search screen.
     */
    private void getCityData() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        presenter.doNetworkTask(Constants.SEARCH_CITY, map);
    }

    /**
     * The answer is handled in the CHECK_AREA_AGENT branch of success, which reads areaName, not
     * this parameter.
     */
    private void getAgentInfo(String cityCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("code", cityCode);
        KLog.e(map);
        presenter.doNetworkTask(Constants.CHECK_AREA_AGENT, map);
    }

    private void applyAreaAgent() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_id", UserInfo.user_id);
        map.put("user_token", UserInfo.user_token);
        // The current areaCode is sent, which is the code of whichever area was chosen most
        // recently.
        map.put("code", areaCode);
        presenter.doNetworkTask(Constants.AREA_AGENT_APPLY, map);
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        if (Constants.GET_ALL_CITY.equals(response.getUrl())) {
            AgentAddressBean bean = new Gson().fromJson(response.getResponseString(), AgentAddressBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // The list is rendered from the network only when no cache existed, which is the
                // cold-start path; when the cache was already shown, the fresh body is only stored
                // for the next visit. On a first visit the list is rendered here and saved. On a
                // later visit the cache is rendered in initData, and this response just overwrites
                // it.
                if (TextUtils.isEmpty(SPUtils.getAgentCityData(this))) {
                    parseCityData(bean, false);
                }
                SPUtils.setAgentCityData(this, response.getResponseString());
            } else {
                showToast(msg);
            }
        } else if (Constants.CHECK_AREA_AGENT.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            AgentInfoBean bean = new Gson().fromJson(response.getResponseString(), AgentInfoBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                AgentInfoBean.DataBean data = bean.getData();
                String name = data.getName();
                String phone = data.getPhone();
                String headimg = data.getHeadimg();
                final String user_id = data.getUser_id();
                data.getWx();

                KLog.e("name--" + name);
                KLog.e("phone--" + phone);
                KLog.e("user_id--" + user_id);

                // An agent counts as present only when name, phone and user id are all non-empty;
                // otherwise the apply dialog is offered.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(user_id)) {
                    final AgentDialog agentDialog = new AgentDialog(this);
                    agentDialog.setCanceledOnTouchOutside(true);
                    agentDialog.setAreaName(areaName);
                    agentDialog.setAgentName(name);
                    agentDialog.setPhoneNum(phone);
                    agentDialog.show();
                    // Final copies let the click listener below capture these values.
                    final String finalName = name;
                    final String finalHeadimg = headimg;
                    agentDialog.getTv_send_msg().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            agentDialog.dismiss();
                            Intent intent = new Intent(AgentActivity.this, ChatActivity.class);
                            // The dialog is already dismissed when the check runs, so choosing
                            // oneself as the chat partner ends with only the toast.
                            if (user_id.equals(UserInfo.user_id)) {
                                showToast("不能自己给自己发消息");
                                return;
                            }
                            intent.putExtra("userId", user_id + "");
                            intent.putExtra("nickName", finalName);
                            intent.putExtra("headimg", finalHeadimg);
                            startActivity(intent);
                        }
                    });
                } else {
                    final NoAgentDialog noAgentDialog = new NoAgentDialog(this);
                    noAgentDialog.setAreaName(areaName);
                    noAgentDialog.setCanceledOnTouchOutside(true);
                    noAgentDialog.show();
                    noAgentDialog.getTv_apply().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noAgentDialog.dismiss();
                            // An empty areaCode is refused locally, without sending an
                            // application.
                            if (!TextUtils.isEmpty(areaCode)) {
                                applyAreaAgent();
                            } else {
                                showToast("所选区域代码不正确");
                            }
                        }
                    });
                }
            } else {
                showToast(msg);
            }
        } else if (Constants.AREA_AGENT_APPLY.equals(response.getUrl())) {
            CommonBean applyBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = applyBean.getCode();
            String msg = applyBean.getMsg();
            if (code == Constants.SUCCESS) {
                showToast("申请成功，请等待客服人员审核");
            } else {
                showToast(msg);
            }
        } else if (Constants.SEARCH_CITY.equals(response.getUrl())) {
            SearchCityBean bean = new Gson().fromJson(response.getResponseString(), SearchCityBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // The raw body is stored as is; the search click checks for it before opening
                // CitySearchActivity.
                SPUtils.setAllCityData(this, response.getResponseString());
            } else {
                showToast(msg);
            }
        }
    }


    /**
     * Every failure clears the loading view. Agent-lookup failures are reported, and so is a failed
     * city list while no cached one is on screen; failures of the other requests pass silently.
     */
    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        // && binds tighter than ||, so this reads CHECK_AREA_AGENT, or GET_ALL_CITY while no
        // agent-city cache exists. A failed background refresh behind a cached list therefore
        // shows no toast.
        if (Constants.CHECK_AREA_AGENT.equals(response.getUrl())
                || Constants.GET_ALL_CITY.equals(response.getUrl()) && TextUtils.isEmpty(SPUtils.getAgentCityData(this))) {
            showToast("请求失败，请重试...");
        }
    }

    private void parseCityData(AgentAddressBean cityBean, boolean loadNetWork) {
        if (cityBean != null) {
            List<AgentAddressBean.DataBean> data = cityBean.getData();
            // Null or empty data leaves any adapter already set in place.
            if (data != null && data.size() > 0) {
                adapter = new AgentProvinceAdapter(R.layout.province_agent_item_layout, data, AgentActivity.this);
                recycler.setAdapter(adapter);
            }
            // The refresh is requested even when the cached list was empty.
            if (loadNetWork) {
                getLevelCityData();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agentCity(AgentCityEvent event) {
        if (event != null) {
            // Both fields are overwritten even when the event lacks a name or code; the lookup is
            // sent only when both are present.
            areaName = event.getName();
            areaCode = event.getCode();
            KLog.e("name--" + areaName);
            KLog.e("areaCode--" + areaCode);
            if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(areaCode)) {
                getAgentInfo(areaCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchCity(SearchCityEvent event) {
        if (event != null) {
            // Handled the same way as agentCity; both run on the main thread, so they can touch
            // the views and the presenter directly.
            areaName = event.getName();
            areaCode = event.getCode();
            KLog.e("name--" + areaName);
            KLog.e("areaCode--" + areaCode);
            if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(areaCode)) {
                getAgentInfo(areaCode);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_agent;
    }

}
