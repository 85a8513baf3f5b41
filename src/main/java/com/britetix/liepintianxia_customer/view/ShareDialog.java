/*
 * A share sheet with five share targets and two close controls. Each share target and btn_dismiss
 * only forward to the matching listener method and leave the dialog open. ll_dismiss closes it
 * directly. Until a listener is set, every control except ll_dismiss and an outside tap does
 * nothing.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

public class ShareDialog extends Dialog {
    private Context context;
    private TextView tv_weixin, tv_wx_friend, tv_qq, tv_qzone, tv_weibo;
    private Button btn_dismiss;
    private LinearLayout ll_dismiss;
    private OnShareListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.pay_dialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);

        tv_weixin = view.findViewById(R.id.tv_weixin);
        tv_wx_friend = view.findViewById(R.id.tv_wx_friend);
        tv_qq = view.findViewById(R.id.tv_qq);
        tv_qzone = view.findViewById(R.id.tv_qzone);
        tv_weibo = view.findViewById(R.id.tv_weibo);

        btn_dismiss = view.findViewById(R.id.btn_dismiss);
        ll_dismiss = view.findViewById(R.id.ll_dismiss);

        setContentView(view);
        // Tapping outside the content closes the dialog, like ll_dismiss.
        setCanceledOnTouchOutside(true);

        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.shareWX();
                }
            }
        });

        tv_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.shareWXFriend();
                }
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.shareQQ();
                }
            }
        });

        tv_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.shareQzone();
                }
            }
        });

        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.shareWeiBo();
                }
            }
        });

        // Unlike ll_dismiss, this button does not close the dialog itself. It reports onDismiss,
        // and the listener must call dismiss.
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        ll_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * Each method matches one control in the layout. onDismiss comes only from btn_dismiss, not
     * from outside taps or ll_dismiss.
     */
    public interface OnShareListener {
        void shareWX();

        void shareWXFriend();

        void shareQQ();

        void shareQzone();

        void shareWeiBo();

        void onDismiss();
    }
}
