/*
 * Collects a new user's password and nickname, registers the account, then logs it in with the
 * same credentials. initData reads the phone number, invite code and verification code from the
 * launching intent. Tapping register validates the input, shows a loading indicator and sends the
 * register request through the presenter. Both requests answer in success, which tells them apart
 * by URL. A successful register leads straight into the login request. The login result is handed
 * to LoginResultUtils, and the sign-up flow's screens are then closed.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.common.ActivityManager;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.LoginResultUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

public class RegisterPwdActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_confirm)
    EditText et_password_confirm;
    @BindView(R.id.ll_eye)
    LinearLayout ll_eye;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_register)
    TextView tv_register;

    /**
     * These are read from the intent in initData; a missing extra leaves the field null.
     */
    private String phoneNum;
    private String inviteCode;
    private String identifyCode;

    /**
     * This is true while both password fields are masked. Each tap on the eye flips it together
     * with the fields' display.
     */
    private boolean scan = true;
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_register_pwd;
    }

    @Override
    public void initView() {
        // The presenter is given this activity as its PostView, so it reports back through success
        // and failed.
        presenter = new PostPresenter(this);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        inviteCode = intent.getStringExtra("inviteCode");
        identifyCode = intent.getStringExtra("identifyCode");
    }

    @Override
    public void setListener() {
        tv_register.setOnClickListener(this);
        ll_eye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //注册
            case R.id.tv_register:
                if (checkInput()) {
                    // The loading indicator stays visible through both the register request and
                    // the follow-up login. success or failed dismisses it.
                    showLoading();
                    register();
                }
                break;

            //眼睛
            case R.id.ll_eye:
                // Both fields switch together so they always display the same way. After the
                // switch, focus and the cursor move to the end of the confirm field.
                if (scan) {
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_open);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password_confirm.requestFocus();
                    et_password_confirm.setSelection(et_password_confirm.getText().length());
                    scan = false;
                } else {
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_close);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password_confirm.requestFocus();
                    et_password_confirm.setSelection(et_password_confirm.getText().length());
                    scan = true;
                }
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast: both
     * passwords present, then equal, then at least 6 characters, then a nickname of at least 2
     * characters. All lengths are measured after trimming. For example, "12345" typed twice passes
     * the match check but fails on length 5, while "  abcdef " counts as 6.
     */
    private boolean checkInput() {
        String password = et_password.getText().toString().trim();
        String passwordConfirm = et_password_confirm.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordConfirm)) {
            if (!password.equals(passwordConfirm)) {
                showToast("两次输入的密码不一致");
                return false;
            }
            if (!TextUtils.isEmpty(password)) {
                if (password.length() < 6) {
                    showToast("密码不能低于6位字符");
                    return false;
                }
            }

            if (!TextUtils.isEmpty(passwordConfirm)) {
                if (passwordConfirm.length() < 6) {
                    showToast("密码不能低于6位字符");
                    return false;
                }
            }

            if (TextUtils.isEmpty(name)) {
                showToast("请输入您的昵称");
                return false;
            }
            if (!TextUtils.isEmpty(name)) {
                if (name.length() < 2) {
                    showToast("昵称不能低于2位字符");
                    return false;
                }
            }
            return true;
        } else {
            showToast("请输入您的密码");
        }
        return false;
    }

    /**
     * 注册接口
     */
    private void register() {
        // Only the first password is sent, because checkInput has already required the confirm
        // field to equal it.
        String password = et_password.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", AccessTokenUtils.getToken());//票据
        params.put("username", phoneNum);//手机号
        params.put("name", name);//昵称
        params.put("code", identifyCode);//验证码
        params.put("password", password);//密码

        params.put("model", UserInfo.phoneInfo);//手机型号
        params.put("is", "1");//来源状态
        // When no invite code came with the intent, its key is left out entirely rather than sent
        // empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("tjid", inviteCode);//邀请码
        }
        params.put("sbh", UserInfo.iMEI);//设备号
        presenter.doNetworkTask(Constants.REGISTER, params);
    }

    /**
     * 登录接口
     */
    private void loginByPassWord() {
        // The password is read again from the field, so the field must still hold it when this
        // follow-up login runs.
        String password = et_password.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", AccessTokenUtils.getToken());//票据
        params.put("username", phoneNum);//手机号
        params.put("password", password);//密码
        params.put("is", "1");//来源状态
        presenter.doNetworkTask(Constants.LOGIN_BY_PASS_WORD, params);
    }

    @Override
    public void success(BaseResponse response) {
        // The presenter delivers both requests to this one callback, so the request URL chooses
        // the branch.
        if (Constants.REGISTER.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                // Loading is left showing here because the login request continues the same wait.
                loginByPassWord();
            } else {
                dismissLoading();
                showToast(msg);
            }
        } else if (Constants.LOGIN_BY_PASS_WORD.equals(response.getUrl())) {
            UserInfoBean bean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                UserInfoBean.DataBean data = bean.getData();
                KeyBoardUtils.closeKeybord(et_name, this);
                LoginResultUtils utils = new LoginResultUtils();
                utils.getResult(data);
                // The listener callbacks post their work to the UI thread, so the toast, dismissal
                // and finishing run on the main thread whichever thread calls them. Success and
                // failure both end the flow.
                utils.setListener(new LoginResultUtils.LoginResultListener() {

                    @Override
                    public void loginSuccess(boolean success) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录成功...");
                                dismissLoading();
                                close();
                            }
                        });

                    }

                    @Override
                    public void loginFail(boolean success, final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录失败" + message + "请重新登录");
                                dismissLoading();
                                close();
                            }
                        });

                    }
                });

            } else {
                // This path does not dismiss the loading indicator itself. Finishing the activity
                // reaches onDestroy, which does.
                showToast("登录失败" + msg + "请重新登录");

                close();

            }
        }
    }

    /**
     * Asks the app's activity manager to finish the identify-code, register and login screens,
     * then finishes this one.
     */
    private void close() {
        ActivityManager.getAppManager().finishActivity(IdentifyCodeActivity.class);
        ActivityManager.getAppManager().finishActivity(RegisterActivity.class);
        ActivityManager.getAppManager().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void failed(BaseResponse response) {
        // A request failure keeps the screen open with its input intact, so the user can tap
        // register again.
        showToast("请求失败了，请重新试试...");
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers the paths that finish the screen without dismissing the loading indicator.
        dismissLoading();
    }
}
