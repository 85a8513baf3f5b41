/*
 * Extends BaseView with callbacks for a request's successful or failed response.
 */
package com.britetix.liepintianxia_customer.presenter;

public interface PostView extends BaseView {

    void success(BaseResponse response);

    void failed(BaseResponse response);
}
