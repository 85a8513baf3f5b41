/*
 * A bottom-sheet version of the payment password entry that reuses PayDialog's layout and passes
 * the trimmed password to an OnOkListener on confirm. Views are looked up and click handlers
 * attached in onShow rather than onCreate, so they are set again on every show, each replacing the
 * last. Unlike PayDialog, it does not open the keyboard itself.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;

public class PayPopup extends BottomPopupView {
    private OnOkListener listener;
    private LinearLayout ll_close;
    private LinearLayout ll_confirm;
    private EditText et_password;
    private Context context;

    public PayPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onShow() {
        super.onShow();
        ll_close = findViewById(R.id.ll_close);
        ll_confirm = findViewById(R.id.ll_confirm);
        et_password = findViewById(R.id.et_password);
        ll_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close path hides the keyboard before dismissing.
                KeyBoardUtils.closeKeybord(et_password, context);
                dismiss();
            }
        });
        ll_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses first and then calls the listener without a null check, so a
                // listener must be set beforehand.
                dismiss();
                listener.onOk(et_password.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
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

    @Override
    protected int getImplLayoutId() {
        return R.layout.pay_dialog_layout;
    }
}
