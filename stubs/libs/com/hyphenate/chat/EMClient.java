/* Stand-in for the Easemob chat SDK (com.hyphenate): only the members this app calls, kept in memory. */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * Accounts (user name -> password) and the logged-in user live in this process only. Callbacks
 * run on the calling thread, except login's (see there).
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private static final Map<String, String> accounts = new HashMap<>();
    private static volatile String currentUser;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void createAccount(String username, String pwd) throws HyphenateException {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "username or password is empty");
        }
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
            }
            accounts.put(username, pwd);
        }
    }

    /**
     * Like the real SDK, answers later rather than inside the call (callers attach their listener
     * right after calling): the callback runs on the main looper.
     */
    public void login(final String username, final String pwd, final EMCallBack callback) {
        // Easemob's own SDK calls back on one of its worker threads; this stub always calls back
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String stored;
                synchronized (accounts) {
                    stored = accounts.get(username);
                }
                if (stored == null) {
                    callback.onError(EMError.USER_NOT_FOUND, "user not found");
                } else if (!stored.equals(pwd)) {
                    callback.onError(EMError.USER_AUTHENTICATION_FAILED, "invalid password");
                } else {
                    currentUser = username;
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
