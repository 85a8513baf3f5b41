/*
 * A bottom-style chooser with two registration options and two ways to close. The close and cancel
 * rows dismiss the dialog themselves. The scan-register and register rows only forward to the
 * listener, so the caller decides whether to dismiss. Until a listener is set, those two rows do
 * nothing.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.britetix.liepintianxia_customer.R;

public class RegisterDialog extends Dialog {
    private Context context;
    private RelativeLayout rl_scan_register, rl_register, rl_cancel, rl_dismiss;
    private OnRegisterListener listener;

    public RegisterDialog(Context context) {
        // Uses the same style and layout file as a payment dialog, with row ids specific to
        // registration.
        super(context, R.style.pay_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_layout, null);

        rl_dismiss = view.findViewById(R.id.rl_dismiss);
        rl_scan_register = view.findViewById(R.id.rl_scan_register);
        rl_register = view.findViewById(R.id.rl_register);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        setContentView(view);
        // Tapping outside closes the dialog too, in addition to the close and cancel rows.
        setCanceledOnTouchOutside(true);

        rl_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rl_scan_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this callback; the listener must dismiss it if
                // needed.
                if (listener != null) {
                    listener.scanRegister();
                }
            }
        });

        rl_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.register();
                }
            }
        });
    }

    /**
     * The method name is spelled without the final letter of Register; callers must use this exact
     * spelling.
     */
    public void setOnRegisteListener(OnRegisterListener listener) {
        this.listener = listener;
    }

    public interface OnRegisterListener {
        void scanRegister();
        void register();
    }
}
