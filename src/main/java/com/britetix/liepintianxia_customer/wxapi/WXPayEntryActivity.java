/*
 * Receives the WeChat SDK's result intent, whether it arrives at creation or on a later relaunch
 * of a running instance. For any response it posts a field-less WXPayEvent on the default EventBus
 * and finishes. Because the event carries no result, subscribers cannot learn the outcome from it.
 */
package com.britetix.liepintianxia_customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.britetix.liepintianxia_customer.event.WXPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：WeChat starts it after a payment; it tells PayActivity (WXPayEvent), which asks
 * the server for the order's state, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent for anything that reads it
        // later.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests started from the WeChat side are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Posted for every response, whatever its error code or type.
        EventBus.getDefault().post(new WXPayEvent());
        finish();
    }
}
