/*
 * Resets a forgotten password in two network steps: it first requests a verification code for the
 * typed account, then submits the account, the code and the new password. Four text watchers store
 * the trimmed length of each field and use those lengths to enable or disable the code button and
 * the submit button. On click, a fuller check runs before anything is submitted. Both requests go
 * through one PostPresenter, and success() tells them apart by the response URL, parses a
 * CommonBean, starts a 60-second resend countdown after a code request and closes the screen after
 * a successful reset.
 */
package com.britetix.liepintianxia_customer.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, PostView {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_identify_code)
    EditText et_identify_code;
    @BindView(R.id.btn_get_code)
    TextView btn_get_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_confirm)
    EditText et_password_confirm;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Trimmed lengths of the four inputs, each updated only by its own watcher; all start at 0, so
     * submit stays disabled until every field has had enough characters typed into it.
     */
    private int codeLength;
    private int passwordLength;
    private int phoneLength;
    private int confirmLength;

    /**
     * Created in initView; results come back to this activity through success and failed, since it
     * is the PostView.
     */
    private PostPresenter presenter;

    /**
     * Seconds left in the resend countdown; reset to 60 each time a code request succeeds and
     * lowered by one on each run of runnable.
     */
    private int time = 60;  //获取验证码的等待时间

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);

        setTvTitle("忘记密码");

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        btn_get_code.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // Only the account watcher also gates the code button: three or more trimmed characters
        // enable it with the blue background, and fewer disable it and turn it gray.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneLength = s.toString().trim().length();

                if (phoneLength >= 3) {
                    btn_get_code.setEnabled(true);
                    btn_get_code.setBackgroundResource(R.drawable.identifying_code_blue_bg);
                } else {
                    btn_get_code.setEnabled(false);
                    btn_get_code.setBackgroundResource(R.drawable.identifying_code_bg_gray);
                }

                // Every watcher ends with this check, because each one knows only its own length
                // and checkInput reads all four stored values.
                if (checkInput()) {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_blue_bg);
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_bg_gray);
                }
            }
        });

        et_identify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                codeLength = s.toString().trim().length();

                if (checkInput()) {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_blue_bg);
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_bg_gray);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordLength = s.toString().trim().length();

                if (checkInput()) {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_blue_bg);
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_bg_gray);
                }
            }
        });

        et_password_confirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmLength = s.toString().trim().length();

                if (checkInput()) {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_blue_bg);
                } else {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.identifying_code_bg_gray);
                }
            }
        });
    }

    /**
     * Submit shows the loading indicator only after checkInputOver passes, and success or failed
     * hides it again. The code button sends its request at once; the countdown starts only after
     * the server reports success.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:   //确认提交
                if (checkInputOver()) {
                    showLoading();
                    submit();
                }

                break;

            case R.id.btn_get_code:
                getIdentifyCode();
                break;
        }
    }

    /**
     * Sends the trimmed account as username, the code, the password and the stored access token,
     * with "is" fixed to "1", to FORGET_PASS_WORD. The confirm field is not sent because
     * checkInputOver has already matched it.
     */
    private void submit() {
        String account = et_account.getText().toString().trim();  //账号
        String code = et_identify_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        final Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("username",account);
        map.put("code",code);
        map.put("is", "1");
        map.put("password", password);

        presenter.doNetworkTask(Constants.FORGET_PASS_WORD, map);
    }

    /**
     * Minimum trimmed lengths are account 3, code 4, password 6 and confirm 6. For example, "138",
     * "1234", "abcdef" and "abcdef" give 3, 4, 6, 6 and return true, while one fewer password
     * character gives 5 and returns false. Only lengths are compared here, not whether the two
     * passwords match.
     */
    private boolean checkInput() {
        if (phoneLength >= 3 && codeLength >= 4 && passwordLength >= 6 && confirmLength >= 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks, in this order, that each of the four trimmed fields is non-empty and then that both
     * passwords are equal. It shows a toast for the first failure and returns false. A password
     * mismatch is the one case the length-only checkInput lets through.
     */
    private boolean checkInputOver() {
        String account = et_account.getText().toString().trim();  //账号
        String code = et_identify_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String confirm_password = et_password_confirm.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }

        if (TextUtils.isEmpty(confirm_password)) {
            showToast("请再次输入密码");
            return false;
        }

        if (!password.equals(confirm_password)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    //获取验证码
    private void getIdentifyCode() {
        // The account text is sent under the key "phone", with "type" fixed to "2" and "is" fixed
        // to "1".
        String phone = et_account.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("is", "1");
        map.put("phone", phone);
        map.put("type", "2");
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, map);
    }

    /**
     * Each run with time above 0 posts itself again 1000 ms later on the button, shows the
     * remaining seconds, makes the button unclickable and decrements time. Starting at 60, the
     * button reads "60秒后重发", then 59 a second later, down to "1秒后重发". The run after that finds 0,
     * stops reposting and restores "重新获取" on a clickable blue button.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                btn_get_code.postDelayed(this, 1000);
                btn_get_code.setBackgroundResource(R.drawable.identifying_code_bg_gray);
                btn_get_code.setText(time + "秒后重发");
                btn_get_code.setClickable(false);
                time--;
            } else {
                btn_get_code.setText("重新获取");
                btn_get_code.setClickable(true);
                btn_get_code.setBackgroundResource(R.drawable.identifying_code_blue_bg);
            }
        }
    };

    @Override
    public void success(BaseResponse response) {
        dismissLoading();

        // Which branch runs depends on the URL carried by the response, compared with the constant
        // each request was sent to.
        if (Constants.GET_IDENTIFY_CODE.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();

            if (code == Constants.SUCCESS) {
                showToast("获取验证码成功");

                // A countdown starts only when the button shows its idle text "获取验证码" or "重新获取".
                // While seconds are showing, another success does not start a second chain of
                // posts.
                if (btn_get_code.getText().equals("获取验证码") || btn_get_code.getText().equals("重新获取")) {
                    time = 60;
                    runnable.run();
                }
            } else {
                showToast(msg);
            }
        } else if (Constants.FORGET_PASS_WORD.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();

            // On success, a toast is shown and the activity finishes; otherwise the server's msg
            // is shown and the screen stays open.
            if (code == Constants.SUCCESS) {
                showToast("密码修改成功，请重新登录");
                finish();
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * A failed request only hides the loading indicator; no message is shown and the button states
     * are left unchanged.
     */
    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
    }
}
