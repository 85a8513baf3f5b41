/*
 * Contract for a module: doWork starts a request, doWorkResults receives its outcome, and
 * cancelTask stops delivery.
 */
package com.britetix.liepintianxia_customer.presenter;

import java.util.Map;

public abstract class BaseModule {

    public abstract void doWork(String action, Map<String, Object> map);

    public abstract void doWorkResults(BaseResponse baseResultEntity, boolean success);

    public abstract void cancelTask();
}
