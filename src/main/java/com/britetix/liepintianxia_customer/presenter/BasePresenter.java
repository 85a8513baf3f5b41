/*
 * Base for presenters that keeps the view they report to. Subclasses start requests in
 * doNetworkTask, take outcomes in requestResults and drop their references in release.
 */
package com.britetix.liepintianxia_customer.presenter;

import java.util.Map;

public abstract class BasePresenter {

    public BaseView mView;

    public BasePresenter(BaseView mView){
        this.mView = mView;
    }

    public abstract void doNetworkTask(String action, Map<String, Object> map);

    public abstract void requestResults(BaseResponse baseResultEntity, boolean success);

    public abstract void release();
}
