/*
 * Screen feedback calls available to presenters: a loading indicator, toasts by text or by
 * resource id, and an error dialog.
 */
package com.britetix.liepintianxia_customer.presenter;

public interface BaseView {

    void showLoading();

    void dismissLoading();

    void showToast(String text);

    void showToast(int resId);

    void showErrorDialog(String title, String msg);

}
