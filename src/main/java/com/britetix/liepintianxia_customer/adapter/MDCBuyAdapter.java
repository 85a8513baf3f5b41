/*
 * Binds coin purchase records to rows using each item's moneyInfo: the stamp number and text, the
 * code and the day. Tapping a row opens MDCDetailsActivity as "other", passing the coin's own user
 * id, code and create time.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.MDCDetailsActivity;
import com.britetix.liepintianxia_customer.bean.MDCRecordBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.view.StampTestView;

import java.util.List;

public class MDCBuyAdapter extends BaseQuickAdapter<MDCRecordBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public MDCBuyAdapter(int layoutResId, @Nullable List<MDCRecordBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MDCRecordBean.DataBean.ListBean item) {
        final MDCRecordBean.DataBean.ListBean.MoneyInfoBean moneyInfo = item.getMoneyInfo();
        // For an item without moneyInfo, no view or listener is set in this call.
        if (moneyInfo == null) return;
        StampTestView view = holder.getView(R.id.stamp);
        view.setNumText(moneyInfo.getCode());
        // Unlike the lists of the user's own coins, this stamp text uses the user id from
        // moneyInfo rather than UserInfo.user_id.
        view.setText(DataTransferUtils.transferToDay(moneyInfo.getCreate_time()) + " " + moneyInfo.getUser_id());
        holder.setText(R.id.tv_mdc_id, moneyInfo.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(moneyInfo.getCreate_time()));
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final moneyInfo, so each row opens the coin it was
                // bound with.
                Intent intent = new Intent(context, MDCDetailsActivity.class);
                intent.putExtra("from", "other");
                intent.putExtra("userId", moneyInfo.getUser_id());
                intent.putExtra("mdcId", moneyInfo.getCode());
                intent.putExtra("time", moneyInfo.getCreate_time());
                context.startActivity(intent);
            }
        });
    }
}
