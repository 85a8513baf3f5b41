/*
 * Shows a password-entry dialog that opens the soft keyboard as soon as it is constructed and
 * reports the trimmed input to an OnOkListener. Close hides the keyboard and dismisses; confirm
 * dismisses first and then calls the listener.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;

public class PayDialog extends Dialog {
    private OnOkListener listener;
    private Context context;
    private LinearLayout ll_close;
    private LinearLayout ll_confirm;
    private EditText et_password;

    public PayDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.pay_dialog_layout, null);
        ll_close = inflate.findViewById(R.id.ll_close);
        ll_confirm = inflate.findViewById(R.id.ll_confirm);
        et_password = inflate.findViewById(R.id.et_password);
        setContentView(inflate);
        // Touches outside do not close it, which leaves the two buttons and the back key as the
        // ways out.
        setCanceledOnTouchOutside(false);
        // The keyboard is requested during construction, before show, with et_password as its
        // target view.
        KeyBoardUtils.openKeybord(et_password, context);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_password, context);
                dismiss();
            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before confirm is tapped, because it is called without a
                // null check; the EditText's text is read after dismiss.
                dismiss();
                listener.onOk(et_password.getText().toString().trim());
            }
        });
    }

    public OnOkListener getListener() {
        return listener;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(String password);
    }

}
