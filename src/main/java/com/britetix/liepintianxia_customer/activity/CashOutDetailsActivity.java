/*
 * Shows one withdrawal record passed as the serializable extra "data": the amount with 元, the bank
 * name, the creation time and a status text.
 */
package com.britetix.liepintianxia_customer.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CashOutRecordBean;

/**
 * 提现详情（extra "data"：提现记录）
 */
public class CashOutDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.tv_states)
    TextView tv_states;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_out_details;
    }

    @Override
    public void initView() {
        setTvTitle("提现详情");
    }

    @Override
    public void initData() {
        CashOutRecordBean.DataBeanX.DataBean data = (CashOutRecordBean.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        // Without the extra, every text keeps its layout value.
        if (data == null) {
            return;
        }
        tv_cash.setText(data.getMoney() + "元");
        tv_bank.setText(data.getBankName());
        tv_time.setText(data.getCreate_time());
        // 0 shows pending review, 1 success and 2 refused; any other value leaves tv_states
        // unchanged.
        int stat = data.getStat();
        if (stat == 0) {
            tv_states.setText("待审核");
        } else if (stat == 1) {
            tv_states.setText("提现成功");
        } else if (stat == 2) {
            tv_states.setText("提现被拒绝");
        }
    }

    /**
     * The screen has no interactive views, so there is nothing to register.
     */
    @Override
    public void setListener() {

    }
}
