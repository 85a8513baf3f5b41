/*
 * A modal dialog that shows one sentence describing the reward each party gets for a QR-code
 * referral, built from two amounts the caller supplies. It can be closed only through its close
 * icon, not by tapping outside.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

public class QRCodeRuleDialog extends Dialog {

    private Context context;
    private TextView tv_rule;
    private ImageView iv_close;

    public QRCodeRuleDialog(Context context) {
        super(context, R.style.loading_dialog_transparent);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The view is inflated with no parent and then handed to setContentView, so it has no
        // layout params from a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_share_rule_layout, null);

        tv_rule = view.findViewById(R.id.tv_rule);
        iv_close = view.findViewById(R.id.iv_close);

        setContentView(view);
        // Outside taps are ignored, which leaves the close icon as the on-screen way out.
        setCanceledOnTouchOutside(false);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * tv_rule is looked up during construction, so this may be called at any time after the
     * constructor. Both amounts are inserted as given, with no formatting or validation. The new
     * user's amount appears first in the sentence, even though it is the second parameter.
     */
    public void setRule(String sharerMoney, String newUserMoney) {
        String rule = "新用户的手机下载安装好诸葛聘APP后，通过APP扫分享人二维码完成注册，则该新用户获得" + newUserMoney + "元现金，其分享人获得" + sharerMoney + "元现金。";
        tv_rule.setText(rule);
    }

}
