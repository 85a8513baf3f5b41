/*
 * Lets the user buy a quantity of items by paying with cash balance, Alipay or WeChat; the count
 * and price come from the launching Intent. Clicking a method row records payType and swaps the
 * check icons. The pay button sends a BUY_MDC request through the presenter, and success() handles
 * each reply by the URL it was sent to. A successful BUY_MDC yields order_sn: cash finishes at
 * once, WeChat goes on to WECHAT_PAY and a PayReq sent to the WeChat app, and Alipay goes on to
 * ALI_PAY and PayTask on a worker thread. Both third-party flows end in PAY_CHECK, which asks the
 * server to confirm the order before posting refresh events and closing.
 */
package com.britetix.liepintianxia_customer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.PayBean;
import com.britetix.liepintianxia_customer.bean.WeChatPayBean;
import com.britetix.liepintianxia_customer.bean.ZhiFuBaoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.RefreshMDCEvent;
import com.britetix.liepintianxia_customer.event.RefreshUserInfoEvent;
import com.britetix.liepintianxia_customer.event.WXPayEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.britetix.liepintianxia_customer.view.PayPopup;
import com.britetix.liepintianxia_customer.zhifubao.AuthResult;
import com.britetix.liepintianxia_customer.zhifubao.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rl_zhifubao;
    @BindView(R.id.rl_cash)
    RelativeLayout rl_cash;

    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_zhifubao)
    ImageView iv_zhifubao;
    @BindView(R.id.iv_cash)
    ImageView iv_cash;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    /**
     * Both come from the launching Intent; count is sent as num, and money must parse as an int
     * for the cash balance check.
     */
    private String count;
    private String money;
    /**
     * Empty until a method row is clicked. It is read both when sending and when handling the
     * server's reply, so it must not change between the two.
     */
    private String payType = "";
    private PostPresenter presenter;
    private IWXAPI api;
    /**
     * Message.what codes that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Set from a successful BUY_MDC reply; the Alipay result handler and checkPayState both read
     * it, tying the purchase order to the later server-side check.
     */
    private String order_sn;

    @Override
    public int getLayout() {

        return R.layout.activity_pay;
    }

    @Override
    public void initView() {

        setTvTitle("选择支付方式");
        presenter = new PostPresenter(this);
        // Created and registered once here; success() later uses it to send the PayReq built from
        // a WECHAT_PAY reply.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        count = intent.getStringExtra("count");
        money = intent.getStringExtra("money");

        tv_count.setText(count + "枚");
        tv_money.setText(money + "元");

        // The balance label is left unchanged when UserInfo.moneyMy is null or empty.
        if (!TextUtils.isEmpty(UserInfo.moneyMy))
            tv_balance.setText("(余额：" + UserInfo.moneyMy + ")");
    }

    @Override
    public void setListener() {

        rl_wechat.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_cash.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The three method rows act as a radio group: each case checks its own icon, unchecks the
        // other two, then records payType.
        switch (v.getId()) {
            case R.id.rl_wechat:
                iv_wechat.setImageResource(R.drawable.icon_face_to_face_check);
                iv_zhifubao.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_cash.setImageResource(R.drawable.icon_face_to_face_un_check);
                payType = "wechat";
                break;
            case R.id.rl_zhifubao:
                iv_wechat.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_zhifubao.setImageResource(R.drawable.icon_face_to_face_check);
                iv_cash.setImageResource(R.drawable.icon_face_to_face_un_check);
                payType = "zhifubao";
                break;
            case R.id.rl_cash:
                iv_wechat.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_zhifubao.setImageResource(R.drawable.icon_face_to_face_un_check);
                iv_cash.setImageResource(R.drawable.icon_face_to_face_check);
                payType = "cash";
                break;
            case R.id.btn_pay:
                if (!TextUtils.isEmpty(payType))
                    pay();
                else
                    showToast("请选择支付方式");
                break;
        }
    }

    private void pay() {

        // Fields shared by every method. The map is final because the cash popup's listener adds
        // the password to it later. The pay code is 1 for cash, 2 for Alipay and 3 for WeChat.
        final Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("num", count);
        map.put("is", "1");
        if ("cash".equals(payType)) {
            map.put("pay", "1");
        } else if ("zhifubao".equals(payType)) {
            map.put("pay", "2");
        } else if ("wechat".equals(payType)) {
            map.put("pay", "3");
        }
        // Cash is checked against UserInfo.moneyMy before anything is sent. For example, money 30
        // with a balance of 20 shows the low-balance toast and returns, and an empty balance is
        // treated the same way. Both values go through Integer.parseInt, so they need to be
        // whole-number strings.
        if ("cash".equals(payType)) {
            int payMoney = Integer.parseInt(money);
            if (!TextUtils.isEmpty(UserInfo.moneyMy)) {
                int myMoney = Integer.parseInt(UserInfo.moneyMy);
                if (payMoney > myMoney) {
                    showToast("您的现金余额不足，请选择其他支付方式");
                    return;
                }
            } else {
                showToast("您的现金余额不足，请选择其他支付方式");
                return;
            }
            // The request waits until the user enters a code in the popup; onOk then adds it as
            // password to the same map and sends BUY_MDC.
            PayPopup payPopup = new PayPopup(this);
            payPopup.setOnOkListener(new PayPopup.OnOkListener() {
                @Override
                public void onOk(String payCode) {
                    map.put("password", payCode);
                    presenter.doNetworkTask(Constants.BUY_MDC, map);
                }
            });
            new XPopup.Builder(this)
                    .autoOpenSoftInput(true)
                    .asCustom(payPopup)
                    .show();
        } else if ("wechat".equals(payType))
            presenter.doNetworkTask(Constants.BUY_MDC, map);
        else if ("zhifubao".equals(payType)) {
            // Alipay, like WeChat just above, sends BUY_MDC with no popup; the third-party payment
            // starts from the reply in success().
            presenter.doNetworkTask(Constants.BUY_MDC, map);
        }
    }

    @Override
    public void success(BaseResponse baseResponse) {

        KLog.e(baseResponse.getResponseString());
        // Each branch parses its own bean and shows the server msg when code is not
        // Constants.SUCCESS.
        if (Constants.BUY_MDC.equals(baseResponse.getUrl())) {
            PayBean entity = new Gson().fromJson(baseResponse.getResponseString(), PayBean.class);
            int code = entity.getCode();
            String msg = entity.getMsg();
            if (code == Constants.SUCCESS) {
                // Stored before branching so checkPayState can reuse it; the WeChat and Alipay
                // steps are skipped without a message if it is empty.
                order_sn = entity.getData().getOrder_sn();
                // Cash needs no further step, because this reply completes the purchase, so the
                // refresh events go out and the screen closes.
                if ("cash".equals(payType)) {
                    showToast("购买成功");
                    EventBus.getDefault().post(new RefreshMDCEvent());
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                    finish();
                } else if ("wechat".equals(payType)) {
                    if (!TextUtils.isEmpty(order_sn)) {
                        payByWechat(order_sn);
                    }
                } else if ("zhifubao".equals(payType)) {
                    if (!TextUtils.isEmpty(order_sn)) {
                        rechargeByZhifuBao(order_sn);
                    }
                }
            } else
                showToast(msg);
        } else if (Constants.ALI_PAY.equals(baseResponse.getUrl())) {
            ZhiFuBaoBean entity = new Gson().fromJson(baseResponse.getResponseString(), ZhiFuBaoBean.class);
            int code = entity.getCode();
            String msg = entity.getMsg();
            if (code == Constants.SUCCESS) {
                // The signed order string that PayTask.payV2 consumes.
                final String orderInfo = entity.getData();
                payByZhiFuBao(orderInfo);
            } else
                showToast(msg);
        } else if (Constants.PAY_CHECK.equals(baseResponse.getUrl())) {
            CommonBean entity = new Gson().fromJson(baseResponse.getResponseString(), CommonBean.class);
            int code = entity.getCode();
            String msg = entity.getMsg();
            // Final step of both third-party flows: only this server confirmation posts the
            // refresh events and closes the screen.
            if (code == Constants.SUCCESS) {
                EventBus.getDefault().post(new RefreshMDCEvent());
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            } else
                showToast(msg);
        } else if (Constants.WECHAT_PAY.equals(baseResponse.getUrl())) {
            KLog.e(baseResponse.getResponseString());
            WeChatPayBean entity = new Gson().fromJson(baseResponse.getResponseString(), WeChatPayBean.class);
            int code = entity.getCode();
            String msg = entity.getMsg();
            if (code == Constants.SUCCESS) {
                WeChatPayBean.DataBean data = entity.getData();
                // The fields are copied from the server reply, with the timestamp turned into a
                // string; if data is null nothing is sent and no message is shown.
                if (data != null) {
                    PayReq req = new PayReq();
                    req.appId = data.getAppid();
                    req.partnerId = data.getPartnerid();
                    req.prepayId = data.getPrepayid();
                    req.packageValue = data.getPackageX();
                    req.nonceStr = data.getNoncestr();
                    req.timeStamp = String.valueOf(data.getTimestamp());
                    req.sign = data.getSign();
                    // No result comes back here; checkPayState runs when a WXPayEvent reaches
                    // chechWeChatPayResult.
                    api.sendReq(req);
                }
            } else
                showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse baseResponse) {
        // Every failed request, whichever it was, shows the same toast and leaves the screen open.
        showToast("请求出错了");
    }

    /**
     * 微信支付
     */
    private void payByWechat(String order_sn) {

        // Second WeChat step: asks the server for signed payment parameters for the order,
        // answered in the WECHAT_PAY branch of success().
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("order_sn", order_sn);
        map.put("is", "1");
        presenter.doNetworkTask(Constants.WECHAT_PAY, map);
    }

    /**
     * 支付宝支付
     */
    private void rechargeByZhifuBao(String order_sn) {

        // Second Alipay step: asks the server for the signed order string, answered in the ALI_PAY
        // branch of success().
        final Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("order_sn", order_sn);
        presenter.doNetworkTask(Constants.ALI_PAY, map);
    }

    private void payByZhiFuBao(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result map back to the main thread through mHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the activity, so UI calls are allowed here; msg.obj is
        // the Map<String, String> put there by payByZhiFuBao.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A 9000 status from the client is not the last word: PAY_CHECK is sent only
                    // if order_sn is set, and nothing happens otherwise.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG", "resultInfo---" + resultInfo);
                    Log.e("TAG", "resultInfo---" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 由服务端再次确认订单支付状态
                        if (!TextUtils.isEmpty(order_sn))
                            checkPayState();
                    } else {
                        // Any other status shows a failure toast and closes the screen without
                        // asking the server.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server to confirm the order held in order_sn, and the PAY_CHECK branch of success()
     * handles the reply. It is called after an Alipay status of 9000 and after a WXPayEvent.
     */
    private void checkPayState() {

        final Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("order_sn", order_sn);
        presenter.doNetworkTask(Constants.PAY_CHECK, map);
    }

    /**
     * Runs on the main thread; any non-null event, whatever it holds, triggers the server check
     * instead of relying on the client result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chechWeChatPayResult(WXPayEvent entity) {

        if (entity != null) checkPayState();
    }

}
