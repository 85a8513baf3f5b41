/*
 * Explains a permission request in a dialog whose OK and cancel buttons forward to an
 * OnOkListener. Neither button dismisses the dialog; the listener decides what happens next.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

public class PermissionDescDialog extends Dialog {

    private Context context;
    private TextView tv_ok;
    private TextView tv_cancel;
    private OnOkListener listener;

    public PermissionDescDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.permission_desc_dialog_layout, null);
        tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_ok = inflate.findViewById(R.id.tv_ok);
        setContentView(inflate);
        // Touching outside cancels the dialog without calling the listener's onCancel, so callers
        // see only button presses.
        setCanceledOnTouchOutside(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, both buttons do nothing and the dialog stays open.
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    /**
     * onOk and onCancel match the two buttons; neither is called when the back key or an outside
     * touch cancels the dialog.
     */
    public interface OnOkListener {
        void onOk();

        void onCancel();
    }

}
