/*
 * A dialog that explains rewards, with a tickable notice row and OK and cancel buttons. Tapping
 * the notice row toggles isCheck and swaps the tick icon. OK calls the listener's onOk and then
 * stores the current isCheck through SPUtils. Cancel only forwards onCancel. Neither button
 * dismisses the dialog, so the listener is responsible for closing it.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.SPUtils;

public class RewardInstructionsDialog extends Dialog {

    private Context context;
    private TextView tv_cancel, tv_ok,tv_content;
    private LinearLayout ll_notice;
    private OnOkListener listener;
    private ImageView iv_check;
    /**
     * Starts false for every new dialog; the stored value is not read back here, so the icon
     * starts in whatever state the layout defines.
     */
    private boolean isCheck = false;

    public RewardInstructionsDialog(Context context) {
        super(context, R.style.loading_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.reward_instructions__dialog_layout, null);

        tv_content = view.findViewById(R.id.tv_content);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_ok);
        ll_notice = view.findViewById(R.id.ll_notice);
        iv_check = view.findViewById(R.id.iv_check);

        setContentView(view);
        setCanceledOnTouchOutside(true);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, OK neither notifies nor saves the checkbox state.
                if (listener != null) {
                    listener.onOk();
                    // Saved after onOk returns, so code inside onOk that reads the stored flag
                    // still sees the old value.
                    SPUtils.setRewardInstuctionCheck(context, isCheck);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the icon are flipped together so they always agree. For example,
                // two taps return both to unchecked.
                if (!isCheck) {
                    iv_check.setBackgroundResource(R.drawable.icon_face_to_face_check);
                    isCheck = true;
                } else {
                    iv_check.setBackgroundResource(R.drawable.icon_face_to_face_un_check);
                    isCheck = false;
                }
            }
        });
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk();

        void onCancel();
    }
}
