/*
 * Keeps the logged-in user's profile in two places: static fields of UserInfo and the "userInfo"
 * SharedPreferences file. loginSuccess writes both, and initLocalUserData copies the file back
 * into memory. outOfLogin empties both, ends the chat session and returns to the login screen.
 * setSex and setPercentage each update one key. The JPush alias is set to user_id whenever a token
 * and an id are both present, and it is deleted on logout.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.chat.DemoHelper;
import com.britetix.liepintianxia_customer.chat.InitEaseContactUtils;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.LoginSuccessEvent;
import com.britetix.liepintianxia_customer.event.OutOfLoginEvent;
import com.britetix.liepintianxia_customer.jiguang.TagAliasOperatorHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录工具类
 */
public class LoginUtils {
    /**
     * 登录成功保存用户信息
     *
     * @param context
     * @param dataBean
     * @param isAutoLogin 是不是自动登录,如果是,则不发送 登录成功的EventBus
     */
    public static void loginSuccess(Context context, UserInfoBean.DataBean dataBean, boolean isAutoLogin) {
        String name = dataBean.getName();
        String phone = dataBean.getPhone();
        String username = dataBean.getUsername();
        String user_token = dataBean.getUser_token();
        String user_id = dataBean.getId();
        String resume_id = dataBean.getResume_id();
        String headimg = dataBean.getHeadimg();
        String moneyMy = dataBean.getMoneyMy();
        String mdc = dataBean.getMdc();
        String position = dataBean.getPosition();
        Log.e("loginSuccess", "loginSuccess headimg=" + headimg);

        // One editor gathers every key, and all of them are written together by the single commit
        // below.
        SharedPreferences.Editor userEditor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // A null or empty field is skipped, so the earlier value stays in both memory and the
        // file. For example, a response with an empty headimg keeps the previous avatar.
        if (!TextUtils.isEmpty(user_token)) {
            UserInfo.user_token = user_token;
            userEditor.putString("user_token", user_token);
        }
        if (!TextUtils.isEmpty(user_id)) {
            UserInfo.user_id = user_id;
            userEditor.putString("user_id", user_id);
        }
        if (!TextUtils.isEmpty(resume_id)) {
            UserInfo.resume_id = resume_id;
            userEditor.putString("resume_id", resume_id);
        }
        if (!TextUtils.isEmpty(name)) {
            UserInfo.name = name;
            userEditor.putString("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            UserInfo.phone = phone;
            userEditor.putString("phone", phone);
        }
        if (!TextUtils.isEmpty(username)) {
            UserInfo.username = username;
            userEditor.putString("username", username);
        }
        if (!TextUtils.isEmpty(headimg)) {
            UserInfo.headimg = headimg;
            userEditor.putString("headimg", headimg);
        }
        if (!TextUtils.isEmpty(moneyMy)) {
            UserInfo.moneyMy = moneyMy;
            userEditor.putString("moneyMy", moneyMy);
        }
        if (!TextUtils.isEmpty(mdc)) {
            UserInfo.mdc = mdc;
            userEditor.putString("mdc", mdc);
        }
        if (!TextUtils.isEmpty(position)) {
            UserInfo.position = position;
            userEditor.putString("position", position);
        }
        // commit writes synchronously, so the file is up to date before the alias is set and
        // before LoginSuccessEvent reaches its subscribers.
        userEditor.commit();
        // The values checked here come from the response, not from UserInfo. A response without a
        // token or id sets no alias, even if older values are stored.
        if (!TextUtils.isEmpty(user_token) && !TextUtils.isEmpty(user_id)) {
            JPushInterface.setAlias(context, TagAliasOperatorHelper.sequence, user_id);
        }
        // Auto-login passes true, so the event is posted only for an interactive login, such as
        // the one from LoginResultUtils, which passes false.
        if (!isAutoLogin) {
            LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
            EventBus.getDefault().post(loginSuccessEvent);
        }
    }

    /**
     * 保存性别
     *
     * @param context
     * @param sex
     */
    public static void setSex(Context context, String sex) {
        SharedPreferences.Editor userEditor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // An empty value changes nothing. The editor is opened but never committed.
        if (!TextUtils.isEmpty(sex)) {
            UserInfo.sex = sex;
            userEditor.putString("sex", sex);
            userEditor.commit();
        }
    }

    public static void setPercentage(Context context, String percentage) {
        SharedPreferences.Editor userEditor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // Works like setSex: an empty percentage leaves both memory and the file as they were.
        if (!TextUtils.isEmpty(percentage)) {
            UserInfo.percentage = percentage;
            userEditor.putString("percentage", percentage);
            userEditor.commit();
        }
    }


    /**
     * 读取在本地保存的 用户信息: token、user_id
     */
    public static void initLocalUserData(Context context) {
        // Every key defaults to "", and "" is treated as missing below, so UserInfo keeps its
        // current value for any key that is absent or blank.
        SharedPreferences sharedPreferencesUser = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String local_user_token = sharedPreferencesUser.getString("user_token", "");
        String local_user_id = sharedPreferencesUser.getString("user_id", "");
        String local_user_resume_id = sharedPreferencesUser.getString("resume_id", "");
        String local_user_name = sharedPreferencesUser.getString("name", "");
        String local_user_phone = sharedPreferencesUser.getString("phone", "");
        String local_user_username = sharedPreferencesUser.getString("username", "");
        String local_user_headimg = sharedPreferencesUser.getString("headimg", "");
        String local_user_moneyMy = sharedPreferencesUser.getString("moneyMy", "");
        String local_user_mdc = sharedPreferencesUser.getString("mdc", "");
        String local_user_position = sharedPreferencesUser.getString("position", "");
        String local_user_sex = sharedPreferencesUser.getString("sex", "");
        String local_user_percentage = sharedPreferencesUser.getString("percentage", "");
        if (!TextUtils.isEmpty(local_user_token)) {
            UserInfo.user_token = local_user_token;
        }
        if (!TextUtils.isEmpty(local_user_id)) {
            UserInfo.user_id = local_user_id;
        }
        if (!TextUtils.isEmpty(local_user_resume_id)) {
            UserInfo.resume_id = local_user_resume_id;
        }
        if (!TextUtils.isEmpty(local_user_name)) {
            UserInfo.name = local_user_name;
        }
        if (!TextUtils.isEmpty(local_user_sex)) {
            UserInfo.sex = local_user_sex;
        }
        if (!TextUtils.isEmpty(local_user_percentage)) {
            UserInfo.percentage = local_user_percentage;
        }
        if (!TextUtils.isEmpty(local_user_phone)) {
            UserInfo.phone = local_user_phone;
        }
        if (!TextUtils.isEmpty(local_user_username)) {
            UserInfo.username = local_user_username;
        }
        if (!TextUtils.isEmpty(local_user_headimg)) {
            UserInfo.headimg = local_user_headimg;
        }
        if (!TextUtils.isEmpty(local_user_moneyMy)) {
            UserInfo.moneyMy = local_user_moneyMy;
        }
        if (!TextUtils.isEmpty(local_user_mdc)) {
            UserInfo.mdc = local_user_mdc;
        }
        if (!TextUtils.isEmpty(local_user_position)) {
            UserInfo.position = local_user_position;
        }

        // City values are read through SPUtils, not from the "userInfo" file. outOfLogin never
        // clears them, so the chosen city survives a logout.
        String cityName = SPUtils.getCityName(context);
        String cityCode = SPUtils.getCityCode(context);
        if (!TextUtils.isEmpty(cityName)) {
            UserInfo.cityName = cityName;
        }
        if (!TextUtils.isEmpty(cityCode)) {
            UserInfo.cityCode = cityCode;
        }

        // Same rule as in loginSuccess: an alias is set only when a stored token and a stored id
        // are both non-empty.
        if (!TextUtils.isEmpty(local_user_token) && !TextUtils.isEmpty(local_user_id)) {
            JPushInterface.setAlias(context, TagAliasOperatorHelper.sequence, local_user_id);

        }
    }

    /**
     * 被挤出或者登出
     *
     * @param context
     */
    public static void outOfLogin(Context context) {

        // The logout callbacks are empty and nothing waits for them, so the local cleanup below
        // runs at once, whatever the SDK reports.
        DemoHelper.getInstance().logout(true,new EMCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });


        JPushInterface.deleteAlias(context, TagAliasOperatorHelper.sequence);

        SharedPreferences share = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = share.edit();
        userEditor.putString("user_token", "");
        userEditor.putString("user_id", "");
        userEditor.putString("resume_id", "");
        userEditor.putString("name", "");
        userEditor.putString("sex", "");
        userEditor.putString("percentage", "");
        userEditor.putString("phone", "");
        userEditor.putString("username", "");
        userEditor.putString("headimg", "");
        userEditor.putString("moneyMy", "");
        userEditor.putString("mdc", "");
        userEditor.putString("position", "");
        // On commit, SharedPreferences applies clear() before the puts, whatever order they were
        // called in. The file therefore ends with each listed key set to "", which
        // initLocalUserData reads as logged out.
        userEditor.clear();
        userEditor.commit();
        // com_id and is_agent are reset here too, although loginSuccess does not set them.
        UserInfo.user_token = "";
        UserInfo.user_id = "";
        UserInfo.resume_id = "";
        UserInfo.phone = "";
        UserInfo.name = "";
        UserInfo.sex = "";
        UserInfo.percentage = "";
        UserInfo.username = "";
        UserInfo.headimg = "";
        UserInfo.moneyMy = "";
        UserInfo.mdc = "";
        UserInfo.position = "";
        UserInfo.com_id = "";
        UserInfo.is_agent = 0;
        // This is reset so the chat contact loading in InitEaseContactUtils is treated as not done
        // for the next user.
        InitEaseContactUtils.loadingEaseOver = false;
        // Subscribers are told about the logout before LoginActivity is started.
        OutOfLoginEvent outOfLoginEvent = new OutOfLoginEvent();
        EventBus.getDefault().post(outOfLoginEvent);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application, start the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
