/*
 * Builds its content view once in the constructor, so the setters can fill the area, agent and
 * phone texts before or after show. The close icon only dismisses, and the dialog attaches no
 * action of its own to the send-message view.
 */
package com.britetix.liepintianxia_customer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.R;

/**
 * Shows the agent of an area (area, name, phone); the caller wires the send-message button
 * through getTv_send_msg.
 */
public class AgentDialog extends Dialog {

    private TextView tv_area_name;
    private TextView tv_agent_name;
    private TextView tv_phone_num;
    private TextView tv_send_msg;

    public AgentDialog(Context context) {
        super(context, R.style.loading_dialog_transparent);
        init(context);
    }

    private void init(Context context) {
        // The views are looked up on the inflated tree before it becomes the content view, and the
        // fields keep them for the setters.
        View inflate = LayoutInflater.from(context).inflate(R.layout.agent_dialog_layout, null);
        tv_area_name = inflate.findViewById(R.id.tv_area_name);
        tv_agent_name = inflate.findViewById(R.id.tv_agent_name);
        tv_phone_num = inflate.findViewById(R.id.tv_phone_num);
        tv_send_msg = inflate.findViewById(R.id.tv_send_msg);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        setContentView(inflate);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAreaName(String name) {
        tv_area_name.setText(name);
    }

    public void setAgentName(String name) {
        tv_agent_name.setText(name);
    }

    public void setPhoneNum(String phone) {
        tv_phone_num.setText(phone);
    }

    /**
     * The caller sets this view's click listener. Tapping it does not close the dialog unless that
     * listener does so.
     */
    public TextView getTv_send_msg() {
        return tv_send_msg;
    }
}
