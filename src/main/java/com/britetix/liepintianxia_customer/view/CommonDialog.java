/*
 * Confirmation dialog with one message line. Its views and its OK and cancel taps are set up in
 * the constructor, so setContent and setOnOkListener can be called before show.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

/**
 * 通用确认对话框。取消直接关闭；确定只回调监听，由调用方决定是否关闭。
 */
public class CommonDialog extends Dialog {

    private TextView tv_content;
    private TextView tv_ok;
    private TextView tv_cancel;
    private OnOkListener listener;

    public CommonDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
        tv_content = inflate.findViewById(R.id.tv_content);
        tv_ok = inflate.findViewById(R.id.tv_ok);
        tv_cancel = inflate.findViewById(R.id.tv_cancel);
        setContentView(inflate);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping OK does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without telling the listener.
                dismiss();
            }
        });
    }

    /**
     * Can be called again on a shown dialog to change the message in place.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk();
    }
}
