/*
 * A dialog for transferring the items in ids to another user, confirmed with a verification code
 * requested for the current user's phone. All three requests go through one PostPresenter. Leaving
 * the target field looks up the target's name. Tapping the code label requests a code, and on
 * success a 60-second countdown runs on that label. The transfer button sends the target, code and
 * ids. success picks its branch by response URL: it shows the name, starts the countdown, or posts
 * an MDCTransferEvent and closes.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.MDCTransferEvent;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TransferMDCDialog extends AlertDialog implements View.OnClickListener, PostView {

    private Context context;
    private EditText et_identify_code;
    private EditText et_phone_num;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_get_identify_code;
    private Button btn_transfer;
    /**
     * Seconds left in the countdown; set back to 60 when a code request succeeds and lowered by
     * one on each runnable tick.
     */
    private int time = 60;
    private PostPresenter presenter;
    /**
     * Set by setTransferMDCId and sent as-is in the transfer request; null if that setter was
     * never called.
     */
    private String ids;

    public TransferMDCDialog(Context context) {
        super(context, R.style.base_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's EditTexts, and
        // ADJUST_RESIZE shrinks the window so the fields stay above the keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.transfer_mdc_dialog_layout);
        // Listeners are wired before presenter exists, but they only use it on user actions, which
        // come after onCreate returns.
        iniView();
        presenter = new PostPresenter(this);
    }

    private void iniView() {
        et_phone_num = findViewById(R.id.et_phone_num);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        et_identify_code = findViewById(R.id.et_identify_code);
        tv_get_identify_code = findViewById(R.id.tv_get_identify_code);
        btn_transfer = findViewById(R.id.btn_transfer);
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.tv_get_identify_code).setOnClickListener(this);
        findViewById(R.id.btn_transfer).setOnClickListener(this);
        tv_phone.setText("当前手机号：" + UserInfo.phone);
        // The lookup runs each time the field loses focus, even if the text is empty or unchanged,
        // so every blur sends a request.
        et_phone_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String username = et_phone_num.getText().toString().trim();
                    getTransferIntoUser(username);
                }
            }
        });

    }

    private void getTransferIntoUser(String username) {
        Map<String, Object> map = new HashMap<>();
        // access_token goes with all three requests; user_token goes only with the lookup and the
        // transfer.
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("username", username);
        presenter.doNetworkTask(Constants.GET_TRANSFER_INTO_USER, map);
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showToast(int resId) {

    }

    public void setTransferMDCId(String ids) {
        this.ids = ids;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showErrorDialog(String title, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_identify_code:
                getTransferIdentifyCode();
                break;
            case R.id.btn_transfer:
                // Checks the code first, then the target, and sends only when both are filled; a
                // successful name lookup is not required.
                if (TextUtils.isEmpty(et_identify_code.getText().toString().trim())) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_phone_num.getText().toString().trim())) {
                    Toast.makeText(context, "请输入用户手机号或用户ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                transferMDC();
                break;
            case R.id.rl_root:
                dismiss();
                break;
        }
    }

    private void transferMDC() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("ids", ids);
        map.put("username", et_phone_num.getText().toString().trim());
        map.put("code", et_identify_code.getText().toString().trim());
        presenter.doNetworkTask(Constants.TRANSFER_MDC, map);
    }

    private void getTransferIdentifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("phone", UserInfo.phone);
        // The code is requested for the logged-in user's own phone, not the target's, with type
        // "3" sent unchanged.
        map.put("type", "3");
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        if (Constants.GET_TRANSFER_INTO_USER.equals(response.getUrl())) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                String name = bean.getData().getName();
                tv_name.setText("对方姓名：" + name);
            } else {
                // Clears the name from an earlier lookup, so a failed lookup leaves no old target
                // name showing.
                tv_name.setText("对方姓名：");
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (Constants.GET_IDENTIFY_CODE.equals(response.getUrl())) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
                // Starts the countdown only while the label shows one of its idle texts, so a
                // success during a running countdown does not chain a second runnable.
                if (tv_get_identify_code.getText().equals("获取验证码") ||
                        tv_get_identify_code.getText().equals("重新获取")) {
                    time = 60;
                    runnable.run();
                }
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (Constants.TRANSFER_MDC.equals(response.getUrl())) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                Toast.makeText(context, "转让成功", Toast.LENGTH_SHORT).show();
                // Listeners on the default EventBus get the event before the dialog closes.
                EventBus.getDefault().post(new MDCTransferEvent());
                dismiss();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // One general message for a failure of any of the three requests; nothing else changes, so
        // no countdown starts.
        Toast.makeText(context, "请求出错了", Toast.LENGTH_SHORT).show();
    }


    /**
     * While time > 0, each run reposts itself one second later, shows the seconds left, greys out
     * and disables the label, then counts down. At 0 it restores the blue, clickable 重新获取 label.
     * Starting from 60, the label reads 60 down to 1, then the reset text about 60 s after the
     * first run.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (time > 0) {
                tv_get_identify_code.postDelayed(runnable, 1000);
                tv_get_identify_code.setBackgroundResource(R.drawable.text_view_gray_big_frame_bg);
                tv_get_identify_code.setText(time + "秒后重发");
                tv_get_identify_code.setTextColor(context.getResources().getColor(R.color.gray));
                // Keeps the label from sending another code request until the countdown ends.
                tv_get_identify_code.setClickable(false);
                time--;
            } else {
                tv_get_identify_code.setText("重新获取");
                tv_get_identify_code.setClickable(true);
                tv_get_identify_code.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                tv_get_identify_code.setBackgroundResource(R.drawable.text_view_blue_big_frame_bg);
            }
        }
    };
}
