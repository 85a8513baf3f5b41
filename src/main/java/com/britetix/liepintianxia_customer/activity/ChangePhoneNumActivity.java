/*
 * A screen that only inflates its layout and sets the title "修改手机号"; it loads no data and
 * registers no listeners.
 */
package com.britetix.liepintianxia_customer.activity;

import com.britetix.liepintianxia_customer.R;

public class ChangePhoneNumActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_change_phone_num;
    }

    @Override
    public void initView() {
        setTvTitle("修改手机号");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
