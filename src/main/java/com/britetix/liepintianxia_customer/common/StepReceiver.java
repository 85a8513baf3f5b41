/*
 * Responds to a broadcast received through the step library's BaseClickBroadcast by opening a
 * screen. It opens MainActivity when the app is in the background, or StepNumExchangeActivity when
 * the app is in the foreground and UserInfo holds a token.
 */
package com.britetix.liepintianxia_customer.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.StepNumExchangeActivity;
import com.britetix.liepintianxia_customer.application.MyApplication;
import com.today.step.lib.BaseClickBroadcast;

public class StepReceiver extends BaseClickBroadcast {

    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Foreground state comes from MyApplication, so the application context has to be that
        // class or the cast throws; in the foreground without a token nothing starts.
        if (!((MyApplication) context.getApplicationContext()).isForeground()) {
            // 应用不在前台，启动主界面
            Intent oneKeyIntent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context.
            oneKeyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(oneKeyIntent);
        } else if (!TextUtils.isEmpty(UserInfo.user_token)) {
            //应用在前台且已登录
            Intent stepIntent = new Intent(context, StepNumExchangeActivity.class);
            stepIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(stepIntent);
        }

    }
}
