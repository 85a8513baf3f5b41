/*
 * After a server login, logs out of any chat SDK session and then creates and logs in the chat
 * account on a background thread, using the user's id and password from the login data. Both
 * outcomes of the logout go on to account creation. A successful chat login saves the user through
 * LoginUtils.loginSuccess, posts RefreshEaseEvent, loads groups and conversations, pushes nickname
 * and avatar, and only then tells the listener. The listener is read inside the SDK callbacks, so
 * it should be set before getResult is called; on the NETWORK_ERROR path neither listener method
 * is ever called.
 */
package com.britetix.liepintianxia_customer.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.utils.HttpUtils;
import com.orhanobut.logger.Logger;
import com.britetix.liepintianxia_customer.application.MyApplication;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.chat.DemoHelper;
import com.britetix.liepintianxia_customer.event.RefreshEaseEvent;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录之后处理的结果
 */

public class LoginResultUtils {

    /**
     * May be null; every call is guarded. It is only called from the callbacks in loginEase:
     * loginSuccess with true, loginFail with false.
     */
    private LoginResultListener listener;

    /**
     * Entry point. The logout result does not matter: success and error both reach
     * loginAndCreateEase, so a failed logout never blocks the new login.
     */
    public void getResult(final UserInfoBean.DataBean data) {
        DemoHelper.getInstance().logout(true,new EMCallBack() {

            @Override
            public void onSuccess() {
                loginAndCreateEase(data);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // The error callback hops to the UI thread first; loginAndCreateEase starts its
                // own thread either way, so the blocking SDK calls stay off the main thread.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginAndCreateEase(data);
                    }
                });
            }
        });

    }

    /**
     * Tries to create the account first. If that succeeds, it logs in directly. For a returning
     * user createAccount throws, and the catch branch decides what to do from the error code.
     */
    private void loginAndCreateEase(final UserInfoBean.DataBean data) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 创建一个环信新账号
                    EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                    // 登录一次环信账号
                    loginEase(data);
                } catch (final HyphenateException e) {
                    KLog.e(e.getErrorCode());
                    KLog.e(e.getDescription());
                    KLog.e(e.toString());
                    // createAccount blocks, so the error branches below run on a worker thread too.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // Only USER_ALREADY_EXIST goes straight to login; NETWORK_ERROR
                                // does nothing, and every other code tries createAccount again
                                // and logs in after it.
                                switch (e.getErrorCode()) {
                                    case EMError.NETWORK_ERROR:
                                        break;
                                    case EMError.USER_ALREADY_EXIST:
                                        loginEase(data);
                                        break;
                                    case EMError.USER_AUTHENTICATION_FAILED:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                    case EMError.USER_ILLEGAL_ARGUMENT:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                    case 4:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                    default:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                }
                            } catch (HyphenateException e1) {
                                e1.printStackTrace();
                                KLog.e(e1.getErrorCode());
                                KLog.e(e1.getDescription());
                                KLog.e("登录环信失败...");
                                // If the retried createAccount also throws, login is still tried
                                // once, because the account may already exist.
                                loginEase(data);
                            }
                        }
                    }).start();
                }
            }
        }).start();
    }


    /**
     * 登录环信账号
     */
    private void loginEase(final UserInfoBean.DataBean data) {
        // The display name is set before login, then replaced with the user id in onSuccess. A
        // failed login leaves the name set here.
        DemoHelper.getInstance().setCurrentUserName(data.getName());
        EMClient.getInstance().login(data.getId(), data.getPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // isAutoLogin is false, so loginSuccess also posts LoginSuccessEvent.
                LoginUtils.loginSuccess(MyApplication.getInstance(),data,false);
                KLog.e("环信登录成功...");
                EventBus.getDefault().post(new RefreshEaseEvent());
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(data.getName());
                // A false result from updatePushNickname is only logged; the rest of onSuccess
                // still runs.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                //在服务器中更新自己的昵称
                DemoHelper.getInstance().getUserProfileManager()
                        .updateCurrentUserNickName(data.getName());
                //保存照片地址
                DemoHelper.getInstance().getUserProfileManager()
                        .setCurrentUserAvatar("http://app.example" + data.getHeadimg());
                DemoHelper.getInstance().setCurrentUserName(data.getId());

                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                if (listener != null) {
                    // Reached only after the profile updates above have been started, so the
                    // listener fires last.
                    listener.loginSuccess(true);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                KLog.e("login: 正在登录环信：" + progress);
            }

            @Override
            public void onError(int code, String message) {
                // The SDK message is passed on to the listener unchanged, together with false.
                Logger.d(message + ", errorcode" + code);
                if (listener != null) {
                    listener.loginFail(false, message);
                }
            }
        });
    }

    public LoginResultListener getListener() {
        return listener;
    }

    public void setListener(LoginResultListener listener) {
        this.listener = listener;
    }


    public interface LoginResultListener {
        void loginSuccess(boolean isSuccess);

        void loginFail(boolean isSuccess, String message);
    }
}
