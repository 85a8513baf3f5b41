/*
 * Sets up logging, Bugly, the stored login and device data when the process starts, and counts
 * started activities to tell whether any screen is visible. onCreate stores the instance first, so
 * getInstance returns it from then on and returns null before. The lifecycle callback adds one on
 * each start and takes one away on each stop, and isForeground reads that count.
 */
package com.britetix.liepintianxia_customer.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.britetix.liepintianxia_customer.utils.DeviceUtils;
import com.britetix.liepintianxia_customer.utils.LoginUtils;

/**
 * 应用入口：初始化日志和Bugly（升级检查），恢复本地登录信息，收集设备信息，并记录应用是否在前台
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Activities between onStart and onStop; the app is in the foreground while this is above 0.
     */
    private int startedActivities;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        LoginUtils.initLocalUserData(this);
        DeviceUtils.getDeviceData(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When one activity opens another, the new one starts before the old one stops, so
                // the count goes 1, 2, 1 and never touches 0; pressing Home stops the last one and
                // gives 0.
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }
}
