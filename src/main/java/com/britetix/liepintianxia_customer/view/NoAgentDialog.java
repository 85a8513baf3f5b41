/*
 * Builds a transparent-style dialog from a layout showing an area name, an apply button and a
 * close icon. The close icon dismisses it, and touches outside do not. The apply button has no
 * handler here: callers get it through getTv_apply and attach their own.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

public class NoAgentDialog extends Dialog {

    private Context context;
    private TextView tv_area_name;
    private TextView tv_apply;
    private ImageView iv_close;

    public NoAgentDialog(Context context) {
        super(context, R.style.loading_dialog_transparent);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_no_agent_layout, null);
        tv_area_name = inflate.findViewById(R.id.tv_area_name);
        tv_apply = inflate.findViewById(R.id.tv_apply);
        iv_close = inflate.findViewById(R.id.iv_close);
        setContentView(inflate);
        setCanceledOnTouchOutside(false);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * An empty or null name leaves the layout's existing text in place.
     */
    public void setAreaName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (tv_area_name != null) {
                tv_area_name.setText(name);
            }
        }
    }

    public TextView getTv_apply() {
        return tv_apply;
    }
}
