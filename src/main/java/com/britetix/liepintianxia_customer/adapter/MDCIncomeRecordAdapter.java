/*
 * Binds coin income and payment records to rows. The stamp shows the creation day plus the current
 * user's id, and the row shows the code, the day and the record's message.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MDCIncomeRecordBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.view.StampTestView;

import java.util.List;

public class MDCIncomeRecordAdapter extends BaseQuickAdapter<MDCIncomeRecordBean.DataBean, BaseViewHolder> {
    private Context context;

    public MDCIncomeRecordAdapter(int layoutResId, @Nullable List<MDCIncomeRecordBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MDCIncomeRecordBean.DataBean item) {
        StampTestView view = holder.getView(R.id.stamp);
        view.setText(DataTransferUtils.transferToDay(item.getCreate_time()) + " " + UserInfo.user_id);
        view.setNumText(item.getCode());
        // sz 0 sets the income icon and sz 1 sets the pay icon; any other value leaves the image
        // as the view last had it.
        final int sz = item.getSz();

        if (sz == 0)
            ((ImageView) holder.getView(R.id.iv_state)).setImageResource(R.drawable.icon_mdc_income);
        else if (sz == 1)
            ((ImageView) holder.getView(R.id.iv_state)).setImageResource(R.drawable.icon_mdc_pay);

        // The text fields are set for every row, whatever sz is.
        holder.setText(R.id.tv_mdc_id, item.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(item.getCreate_time()))
                .setText(R.id.tv_detail, item.getMsg());
    }
}
