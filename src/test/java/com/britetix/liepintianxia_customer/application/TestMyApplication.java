package com.britetix.liepintianxia_customer.application;

import com.britetix.liepintianxia_customer.TestSupport;

/**
 * Robolectric builds this in place of MyApplication (its Test* naming rule), so the stand-in server
 * runs and the proxy setting points at it before MyApplication's start-up (Bugly) sends anything.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Idempotent, so each test's setUp only reapplies the proxy properties.
        TestSupport.startServer();
        super.onCreate();
    }
}
