/*
 * Collects a 4- or 6-character SMS code for the phone number passed in by the previous screen and
 * sends it to LOGIN_BY_IDENTIFY_CODE through a PostPresenter, which reports back through success
 * or failed. The two requests are told apart by their URL. The "from" extra picks the flow. When
 * it is empty, this is registration, and a passing check opens RegisterPwdActivity. Any other
 * value means login: the returned user data goes to LoginResultUtils, and a successful login
 * closes the login screens. A self-reposting Runnable drives the 60-second resend countdown and
 * shares the time field with initData and the resend handler.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CommonBean;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.common.ActivityManager;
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

public class IdentifyCodeActivity extends BaseActivity implements View.OnClickListener,PostView {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_identify_code)
    EditText et_identify_code;
    @BindView(R.id.tv_get_identify_code)
    TextView tv_get_identify_code;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private PostPresenter presenter;
    /**
     * Copied from the intent in initData and reused by every request and by the hand-off to
     * RegisterPwdActivity.
     */
    private String phoneNum,inviteCode,from;
    /**
     * Seconds left in the resend countdown. Each run of runnable shows this value and then
     * decrements it, and it is set back to 60 before every new countdown.
     */
    private int time=60;

    @Override
    public int getLayout() {
        return R.layout.activity_identify_code;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phoneNum");
        inviteCode = intent.getStringExtra("inviteCode");
        from = intent.getStringExtra("from");
        // The phone label and countdown start only when a number arrived. Without one, the resend
        // button stays clickable from the start, because setOnClickListener makes it clickable.
        if (!TextUtils.isEmpty(phoneNum)){
            tv_phone.setText("验证码已发送到  "+phoneNum);
            time = 60;
            runnable.run();
        }
        // A value of "identifyCode" also selects type "1" in getIdentifyCode and the UserInfoBean
        // login path in success.
        if ("identifyCode".equals(from)){
            tv_next.setText("登录");
        }
    }

    @Override
    public void setListener() {
        tv_get_identify_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_get_identify_code:
                getIdentifyCode();
                break;
            case R.id.tv_next:
                String identifyCode = et_identify_code.getText().toString().trim();
                if (TextUtils.isEmpty(identifyCode)){
                    showToast("请输入验证码");
                    return;
                }
                // Only lengths 4 and 6 pass. For example, "12345" stops here with a toast and no
                // request is sent.
                if (identifyCode.length()!=4&&identifyCode.length()!=6){
                    showToast("请输入正确的验证码");
                    return;
                }
                // Loading is dismissed in failed, in the registration branch of success, and in
                // the login branch's error path or listener callbacks.
                showLoading();loginByIdentifyCode(identifyCode,from);
                break;
        }
    }
    /**
     * When from is empty (registration), the request also carries type "1". Otherwise the map
     * holds only the token, phone, code and is.
     */
    private void loginByIdentifyCode(String identifyCode,String from){
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("phone",phoneNum);
        map.put("code",identifyCode);
        map.put("is","1");
        if (TextUtils.isEmpty(from)){
            map.put("type","1");
        }else {
            map.put("is","1");
        }
        presenter.doNetworkTask(Constants.LOGIN_BY_IDENTIFY_CODE,map);
    }
    /**
     * Type is "1" when the screen serves login (from equals "identifyCode") and "0" otherwise. The
     * countdown restarts only after success reports a success code.
     */
    private void getIdentifyCode() {
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("phone",phoneNum);
        map.put("is","1");
        if ("identifyCode".equals(from)){
            map.put("type","1");
        }else {
            map.put("type","0");
        }
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE,map);
    }
    //重新获取验证码的倒计时，每秒执行一次
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, this reposts itself 60 times, showing 60 down to 1 second at
            // one-second steps. The run that finds time at 0 stops reposting and re-enables the
            // button.
            if (time>0){
                tv_get_identify_code.postDelayed(runnable,1000);
                tv_get_identify_code.setTextColor(getResources().getColor(R.color.home_item_color));
                tv_get_identify_code.setText(time+"秒后重新获取");
                // Because clicks are disabled for the whole countdown, no second resend can start
                // while a chain of posts is still pending.
                tv_get_identify_code.setClickable(false);
                time--;
            }else {
                tv_get_identify_code.setText("重新获取");
                tv_get_identify_code.setClickable(true);
                tv_get_identify_code.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            }
        }
    };
    @Override
    public void success(BaseResponse response) {
        // Resend result: a success code restarts the countdown from 60. Any other code shows the
        // server message and leaves the button as it was.
        if (Constants.GET_IDENTIFY_CODE.equals(response.getUrl())){
            CommonBean bean = new Gson().fromJson(response.getResponseString(),CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code== Constants.SUCCESS){
                showToast("获取验证码成功");
                time=60;
                runnable.run();
            }else {
                showToast(msg);
            }
        }else {
            if (Constants.LOGIN_BY_IDENTIFY_CODE.equals(response.getUrl())){
                KLog.e(response.getResponseString());
                // With an empty from, the response is only checked for a success code. The entered
                // code is then forwarded to RegisterPwdActivity together with the phone number and
                // invite code.
                if (TextUtils.isEmpty(from)){
                    //注册流程，验证通过后去设置密码
                    dismissLoading();
                    CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
                    String msg = bean.getMsg();
                    int code = bean.getCode();
                    if (code==Constants.SUCCESS){
                        Intent intent = new Intent(IdentifyCodeActivity.this, RegisterPwdActivity.class);
                        intent.putExtra("phoneNum",phoneNum);
                        intent.putExtra("inviteCode",inviteCode);
                        intent.putExtra("identifyCode",et_identify_code.getText().toString().trim());
                        startActivity(intent);
                    }else {
                        showToast(msg);
                    }
                }else {
                    // In the login path, loading stays visible until a listener callback runs or
                    // the error branch below runs. The callbacks do their UI work through
                    // runOnUiThread.
                    UserInfoBean bean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    if (code==Constants.SUCCESS){
                        UserInfoBean.DataBean data = bean.getData();
                        KeyBoardUtils.closeKeybord(et_identify_code, this);
                        LoginResultUtils loginResultUtils = new LoginResultUtils();
                        loginResultUtils.getResult(data);
                        loginResultUtils.setListener(new LoginResultUtils.LoginResultListener() {
                            @Override
                            public void loginSuccess(boolean result) {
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
                            public void loginFail(boolean result, String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("登录失败"+message);
                                        dismissLoading();
                                        // The typed code is cleared after a failed login so the
                                        // next attempt starts from an empty field.
                                        et_identify_code.setText("");
                                    }
                                });

                            }
                        });
                    }else {
                        et_identify_code.setText("");
                        showToast("登录失败"+msg);dismissLoading();
                    }
                }
            }
        }
    }

    /**
     * Asks ActivityManager to finish IdentityLoginActivity and LoginActivity and then finishes
     * this screen, so a successful login leaves none of the three open.
     */
    private void close() {
        ActivityManager.getAppManager().finishActivity(IdentityLoginActivity.class);
        ActivityManager.getAppManager().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void failed(BaseResponse response) {
        // Transport failures of both the resend and the code check land here, so the typed code is
        // cleared even when only a resend failed.
        showToast("请求失败，请重新试试...");
        dismissLoading();
        et_identify_code.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator still showing if the screen is destroyed while a request
        // is pending.
        dismissLoading();
    }
}
