/*
 * Handles only the push SDK's notification-opened broadcast. It reads the JSON in the extras,
 * takes its url field and opens NewsDetailsActivity with that url and the fixed type. If the
 * extras are missing or unreadable, the screen still opens, with a null url.
 */
package com.britetix.liepintianxia_customer.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.britetix.liepintianxia_customer.activity.NewsDetailsActivity;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义接收器：用户点开通知后打开通知详情（附加字段 url），type 为 notification，
 * 详情页据此发出 NewNoticeEvent，通知列表随之刷新
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other broadcast action is ignored.
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String url = null;
        // No bundle or no extras string leaves url null.
        String extras = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            try {
                // optString gives an empty string, not null, when the JSON has no url key.
                url = new JSONObject(extras).optString("url");
            } catch (JSONException e) {
                // Invalid JSON is only logged. The details screen still opens below, with url
                // null.
                KLog.e(TAG + " extras: " + extras);
            }
        }
        Intent detailsIntent = new Intent(context, NewsDetailsActivity.class);
        detailsIntent.putExtra("url", url);
        detailsIntent.putExtra("type", "notification");
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP finishes
        // any activities above an existing instance of the details screen in its task.
        detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(detailsIntent);
    }
}
