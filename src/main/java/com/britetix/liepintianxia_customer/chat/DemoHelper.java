/*
 * getInstance and getUserProfileManager each build their object on first call inside a
 * synchronized method, so concurrent callers share one DemoHelper and one UserProfileManager.
 * Every write goes through prefs(), which looks up the preferences from
 * MyApplication.getInstance() on each call, so the application object must exist before any setter
 * runs.
 */
package com.britetix.liepintianxia_customer.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.britetix.liepintianxia_customer.application.MyApplication;

/**
 * 环信帮助类：登出，以及当前用户的名字、昵称和头像（保存在SharedPreferences "easeUser"）
 */
public class DemoHelper {

    private static final String PREFS = "easeUser";
    private static DemoHelper instance;
    private UserProfileManager userProManager;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 退出环信登录
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void setCurrentUserName(String username) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new value.
        prefs().edit().putString("currentUserName", username).apply();
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 当前用户的昵称和头像
     */
    public static class UserProfileManager {

        public void updateCurrentUserNickName(String nickName) {
            prefs().edit().putString("nickName", nickName).apply();
        }

        public void setCurrentUserAvatar(String avatar) {
            prefs().edit().putString("avatar", avatar).apply();
        }

        /**
         * The profile is kept on this device only (see above), so there is no server copy to
         * fetch.
         */
        public void asyncGetCurrentUserInfo() {
        }
    }
}
