/*
 * Sets up its content, window placement and three tap handlers in the constructor. Only the two
 * choice taps reach the listener. The cancel tap and a tap outside just close the dialog.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

/**
 * 底部弹出的选图方式：拍照 / 从相册选择 / 取消。选中后先关闭对话框再回调。
 */
public class CustomImageSelectDialog extends Dialog {

    private OnOkListener listener;

    public CustomImageSelectDialog(Context context) {
        super(context, R.style.base_dialog_style);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_image_select_dialog_layout, null);
        TextView tv_take = inflate.findViewById(R.id.tv_take);
        TextView tv_pick = inflate.findViewById(R.id.tv_pick);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        setContentView(inflate);
        // A tap outside the sheet closes it without calling the listener.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Pins the sheet to the bottom edge and stretches it to full width, while the height
            // follows the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the sheet closes before the callback, whatever the listener starts opens
                // with the sheet already gone.
                dismiss();
                if (listener != null) {
                    listener.onTake();
                }
            }
        });
        tv_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, either choice only closes the sheet.
                dismiss();
                if (listener != null) {
                    listener.onPick();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener can be set at any time before a tap, since it is read when the tap happens.
     */
    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onTake();

        void onPick();
    }
}
