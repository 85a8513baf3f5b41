/*
 * Builds a themed dialog from an inflated layout with a message, shows it, and later dismisses it.
 * dismissLoading works only on the dialog that showDialogForLoading created most recently.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

/**
 * 加载中对话框
 */
public class UIHelper {

    /**
     * Null until the first show; each show overwrites it with a new dialog.
     */
    private Dialog mLoadingDialog;

    /**
     * Back closes the dialog; a touch outside does not.
     */
    public void showDialogForLoading(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_helper_layout, null);
        TextView tv_loading_msg = view.findViewById(R.id.tv_loading_msg);
        tv_loading_msg.setText(msg);
        mLoadingDialog = new Dialog(context, R.style.loading_dialog);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        // The null check covers dismiss before any show, and isShowing makes repeated calls do
        // nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
