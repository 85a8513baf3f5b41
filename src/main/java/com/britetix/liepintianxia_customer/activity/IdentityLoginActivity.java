/*
 * First step of code-based login. It checks that the phone number has 11 characters and requests a
 * login code (type "1") from GET_IDENTIFY_CODE. On a success code, it opens IdentifyCodeActivity
 * with from set to "identifyCode", which switches that screen to its login flow. The isLoading
 * flag blocks new requests from the next button until success or failed clears it.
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
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.presenter.PostPresenter;
import com.britetix.liepintianxia_customer.presenter.PostView;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.KeyBoardUtils;

import java.util.HashMap;
import java.util.Map;

public class IdentityLoginActivity extends BaseActivity implements View.OnClickListener,PostView {
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_login_by_pwd)
    TextView tv_login_by_pwd;
    private PostPresenter presenter;
    /**
     * Set when a code request goes out and cleared in success and failed. While it is set, taps on
     * next only rerun validation.
     */
    private boolean isLoading = false;
    @Override
    public int getLayout() {
        return R.layout.activity_identity_login;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_login_by_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_login_by_pwd:
                KeyBoardUtils.closeKeybord(et_phone_num,this);
                // Hides the keyboard, then finishes this screen, returning to whichever activity
                // started it.
                finish();
                break;
            case R.id.tv_next:
                String phoneNum = et_phone_num.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)){
                    showToast("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters pass. For example, a 10-digit
                // entry stops here with a toast.
                if (phoneNum.length()!=11){
                    showToast("请输入正确的手机号");
                    return;
                }
                if (!isLoading){
                    getLoginIdentifyCode(phoneNum);
                }

                break;
        }
    }
    //发送登录验证码
    private void getLoginIdentifyCode(String phoneNum){
        isLoading=true;
        //发送验证码
        Map<String,Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("phone",phoneNum);
        map.put("is","1");
        map.put("type","1");
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE,map);
    }
    @Override
    public void success(BaseResponse response) {
        if (Constants.GET_IDENTIFY_CODE.equals(response.getUrl())){
            isLoading=false;
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code==Constants.SUCCESS){
                showToast("获取验证码成功");
                // The number is read again from the field instead of being kept from the request,
                // so it reflects whatever the field holds when the response arrives.
                String phoneNum = et_phone_num.getText().toString().trim();
                Intent intent = new Intent(this, IdentifyCodeActivity.class);
                intent.putExtra("from","identifyCode");
                intent.putExtra("phoneNum",phoneNum);
                startActivity(intent);
            }else {
                showToast(msg);
            }

        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Only the flag is reset and no message is shown, so the user can simply tap next again.
        isLoading=false;
    }
}
