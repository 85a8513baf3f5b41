/*
 * Reports whether a user is logged in, judged only by a non-empty UserInfo.user_token held in
 * memory. When it is empty, it opens LoginActivity and returns false so the caller can stop.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.common.UserInfo;

public class LoginStateUtils {

    public static boolean checkLoginState(Context context) {
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            return true;
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
    }
}
