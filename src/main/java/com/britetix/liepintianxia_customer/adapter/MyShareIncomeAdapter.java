/*
 * Binds an income record row with its message, minute-precision time and amount. The title passed
 * at construction decides how the amount is shown.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyShareIncomeBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;

import java.util.List;

/**
 * 分享收入adapter
 */
public class MyShareIncomeAdapter extends BaseQuickAdapter<MyShareIncomeBean.DataBean, BaseViewHolder> {
    private String title;

    public MyShareIncomeAdapter(int layoutResId, @Nullable List<MyShareIncomeBean.DataBean> data
            , String title) {
        super(layoutResId, data);
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShareIncomeBean.DataBean item) {
        // tv_money is first set to "+<money>元", which stays as the text for any title other than
        // "MDC".
        helper.setText(R.id.tv_detail, item.getMsg())
                .setText(R.id.tv_time, DataTransferUtils.transferToMin(item.getCreate_time()))
                .setText(R.id.tv_money, "+" + item.getMoney() + "元");
        // For "cash" the same money text is written again. For "MDC" every record reads as one
        // piece, "+1枚", whatever its money value.
        if ("cash".equals(title)) {
            helper.setText(R.id.tv_money, "+" + item.getMoney() + "元");
        } else if ("MDC".equals(title)) {
            helper.setText(R.id.tv_money, "+1枚");
        }
    }
}
