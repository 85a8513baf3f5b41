/*
 * Signs a user in with account and password. Clicks go through one onClick switch: the eye control
 * toggles password masking, the login button validates input and sends the credentials through
 * PostPresenter, and the other links open registration, code login or password reset. The
 * presenter answers through success() or failed(). A success body is parsed with Gson and, when
 * its code matches, handed to LoginResultUtils, whose listener callbacks either close the screen
 * or clear the password on the UI thread. Each shown outcome hides the loading overlay that the
 * request turned on.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;
import com.britetix.liepintianxia_customer.utils.LoginResultUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, PostView {
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.ll_see_pwd)
    LinearLayout ll_see_pwd;
    @BindView(R.id.tv_code_login)
    TextView tv_code_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    private PostPresenter presenter;
    /**
     * Masking state: true means the password is hidden now, so the next tap on the eye reveals it.
     */
    private boolean scan = true;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The presenter is given this activity as its PostView, which is how success() and
        // failed() receive the login results.
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        ll_see_pwd.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_code_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_see_pwd:
                if (scan) {
                    //密码可见
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_open);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.requestFocus();
                    // Puts the cursor after the last character after the masking change; for a
                    // six-character password the selection becomes 6.
                    et_password.setSelection(et_password.getText().length());
                    scan = false;
                } else {
                    //密码不可见
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_close);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.requestFocus();
                    et_password.setSelection(et_password.getText().length());
                    scan = true;
                }
                break;
            case R.id.tv_login:
                // The keyboard is closed before validation, so a failing check shows its toast
                // with the keyboard already gone.
                KeyBoardUtils.closeKeybord(et_account, this);
                if (checkInput()) {
                    loginByPassWord();
                }
                break;
            case R.id.tv_register:
                //前往注册界面
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_code_login:
                startActivity(new Intent(this, IdentityLoginActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    /**
     * Both fields are trimmed before the test, so spaces alone count as empty. The account is
     * checked first, so with both fields empty only the account message appears.
     */
    private boolean checkInput() {
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("账号不能为空，请输入");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空，请输入");
            return false;
        }
        return true;
    }

    //密码登录
    private void loginByPassWord() {
        rl_loading.setVisibility(View.VISIBLE);
        // Reads and trims the fields again the same way as checkInput(), so the values sent match
        // the ones that were validated.
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("username", account);
        map.put("password", password);
        map.put("is", "1");
        // The request completes later; rl_loading stays visible until success() or failed() hides
        // it.
        presenter.doNetworkTask(Constants.LOGIN_BY_PASS_WORD, map);
    }

    @Override
    public void success(BaseResponse response) {
        //密码登录
        Log.e("LOGIN_BY_PASS_WORD", "response.getResponseString()" + response.getResponseString());
        Gson gson = new Gson();
        UserInfoBean userInfoBean = gson.fromJson(response.getResponseString(), UserInfoBean.class);
        int code = userInfoBean.getCode();
        String msg = userInfoBean.getMsg();
        // Only a code equal to Constants.SUCCESS goes on to LoginResultUtils. Any other code
        // clears the password and shows the server's msg.
        if (code == Constants.SUCCESS) {
            UserInfoBean.DataBean data = userInfoBean.getData();
            KeyBoardUtils.closeKeybord(et_account, this);
            LoginResultUtils loginResultUtils = new LoginResultUtils();
            loginResultUtils.getResult(data);
            loginResultUtils.setListener(new LoginResultUtils.LoginResultListener() {
                @Override
                public void loginSuccess(boolean isSuccess) {
                    // View changes and finish() are wrapped in runOnUiThread, so they run on the
                    // main thread whatever thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录成功...");
                            rl_loading.setVisibility(View.GONE);
                            finish();
                        }
                    });
                }

                @Override
                public void loginFail(boolean isSuccess, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录失败" + message);
                            //登录失败、清空密码
                            et_password.setText("");
                            rl_loading.setVisibility(View.GONE);
                        }
                    });

                }
            });
        } else {
            //请求失败
            et_password.setText("");
            showToast(msg);
            rl_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Request-level failures log the raw response string, show it as a toast, and clear the
        // password as the rejected-code path does.
        KLog.e(response.getResponseString());
        Toast.makeText(this, response.getResponseString(), Toast.LENGTH_SHORT).show();
        et_password.setText("");
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rl_loading.setVisibility(View.GONE);
    }
}
