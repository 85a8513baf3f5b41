/*
 * Settings screen: it shows the login state, phone number, cache size and app version, and routes
 * each row tap through one onClick switch. Rows open the other screens, dial a service number,
 * clear the cache after a confirmation dialog, ask Bugly's Beta module to check for an upgrade, or
 * log in and out. Login state comes from the static UserInfo.user_token. initView uses it to label
 * the button, and onClick checks it again at tap time to choose between logging out and opening
 * the login screen. Logout goes through DemoHelper's logout with an EMCallBack, and each result
 * handler moves its work onto the UI thread before touching views.
 */
package com.britetix.liepintianxia_customer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.chat.DemoHelper;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.DataCleanManager;
import com.britetix.liepintianxia_customer.utils.LoginUtils;
import com.britetix.liepintianxia_customer.utils.VersionUtils;
import com.britetix.liepintianxia_customer.view.CommonDialog;
import com.tencent.bugly.beta.Beta;

/**
 * description:设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_change_role)
    RelativeLayout rl_change_role;
    @BindView(R.id.rl_change_phone)
    RelativeLayout rl_change_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_notice_setting)
    RelativeLayout rl_notice_setting;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.tv_memory)
    TextView tv_memory;
    @BindView(R.id.rl_rule)
    RelativeLayout rl_rule;
    @BindView(R.id.rl_about_me)
    RelativeLayout rl_about_me;
    @BindView(R.id.rl_version)
    RelativeLayout rl_version;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.btn_login)
    Button btn_login;

    @Override
    public void initView() {
        setTvTitle("设置");

        // TextUtils.isEmpty treats both null and "" as empty, so a missing token shows the log-in
        // label.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            btn_login.setText("退出登录");
        } else {
            btn_login.setText("立即登录");
        }

        // Without a stored phone number, the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(UserInfo.phone)) {
            tv_phone.setText(UserInfo.phone);
        }

        String versionName = VersionUtils.getVersionName(this);
        tv_version.setText("当前版本：" + versionName);
    }

    @Override
    public void initData() {
        // The cache size is shown only when a non-empty string comes back; otherwise the layout's
        // default text stays.
        String s = DataCleanManager.getTotalCacheSize(this);
        if (!TextUtils.isEmpty(s)) {
            tv_memory.setText(s);
        }
    }

    @Override
    public void setListener() {
        rl_change_role.setOnClickListener(this);
        rl_change_phone.setOnClickListener(this);
        rl_notice_setting.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        rl_rule.setOnClickListener(this);
        rl_about_me.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        btn_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_role:
                Intent intent_change_role = new Intent(this, ChangeRoleActivity.class);
                startActivity(intent_change_role);
                break;
            case R.id.rl_change_phone:
                startActivity(new Intent(this, ChangePhoneNumActivity.class));
                break;
            case R.id.rl_notice_setting:
                Intent intent_notice_setting = new Intent(this, NoticeSettingActivity.class);
                startActivity(intent_notice_setting);
                break;
            case R.id.rl_service:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so it needs no call permission.
                Intent intent_service = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                startActivity(intent_service);
                break;
            case R.id.rl_clear:
                final CommonDialog sureDialog = new CommonDialog(SettingActivity.this);
                sureDialog.setContent("确定要清除缓存吗？");
                sureDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        // The dialog is dismissed first, then the cache is cleared and its size
                        // read again, so the label shows what remains after clearing.
                        sureDialog.dismiss();
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        String str = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                        if (!TextUtils.isEmpty(str)) {
                            tv_memory.setText(str);
                        }
                    }
                });
                sureDialog.show();
                break;
            case R.id.rl_rule:
                Intent intent_rule = new Intent(this, NewsDetailsActivity.class);
                // The page to show is handed over as the "url" extra.
                intent_rule.putExtra("url", "http://app.company.example/index.php/index/details/id/43");
                startActivity(intent_rule);
                break;
            case R.id.rl_about_me:
                Intent intent_about_me = new Intent(this, AboutWeActivity.class);
                startActivity(intent_about_me);
                break;
            case R.id.rl_version:
                Beta.checkUpgrade(true, false);
                break;
            case R.id.btn_login:
                // The token is read again here, so the action follows the login state at tap time,
                // not the label set in initView.
                if (!TextUtils.isEmpty(UserInfo.user_token)) {//退出登录
                    final ProgressDialog pd = new ProgressDialog(SettingActivity.this);
                    String st = getResources().getString(R.string.Are_logged_out);
                    pd.setMessage(st);
                    // The progress dialog cannot be dismissed by an outside tap, so it stays up
                    // until one of the callbacks dismisses it.
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    DemoHelper.getInstance().logout(true,new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Views are only touched inside runOnUiThread, because the callback
                            // gives no guarantee of the thread it runs on.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pd.dismiss();
                                    // Local login state is cleared before the label is reset and
                                    // the screen finishes.
                                    LoginUtils.outOfLogin(SettingActivity.this);

                                    btn_login.setText("立即登录");
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onError(final int i, String s) {
                            // On failure only the progress dialog is dismissed. No message is
                            // shown, the local login state is left as it was, and the screen stays
                            // open.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pd.dismiss();

                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                } else {
                    // With no token, the button opens the login screen instead of logging out.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

}
