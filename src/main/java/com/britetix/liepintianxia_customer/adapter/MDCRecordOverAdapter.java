/*
 * Binds finished coin records to rows. A state icon is chosen from the item's type, then the stamp
 * and text fields are filled from the item's moneyInfo. Times here are formatted with
 * DataTransferUtils.transfer, not transferToDay.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MDCOverBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.view.StampTestView;

import java.util.List;

public class MDCRecordOverAdapter extends BaseQuickAdapter<MDCOverBean.DataBean, BaseViewHolder> {
    private Context context;

    public MDCRecordOverAdapter(int layoutResId, @Nullable List<MDCOverBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MDCOverBean.DataBean item) {
        MDCOverBean.DataBean.MoneyInfoBean moneyInfo = item.getMoneyInfo();
        // type is turned into a String so the switch can use string cases; types 1 and 2, and any
        // value not listed, leave the icon unchanged.
        switch (item.getType() + "") {
            //3出售,4转让
            case "1":
            case "2":
                break;
            case "3":
                ((ImageView) holder.getView(R.id.iv_state)).setImageResource(R.drawable.icon_mdc_record_sell);
                break;
            case "4":
                ((ImageView) holder.getView(R.id.iv_state)).setImageResource(R.drawable.icon_mdc_record_transfer);
                break;
        }
        StampTestView view = holder.getView(R.id.stamp);
        // moneyInfo is read without a null check, so every item must carry it.
        view.setNumText(moneyInfo.getCode());
        view.setText(DataTransferUtils.transfer(moneyInfo.getCreate_time()));
        holder.setText(R.id.tv_mdc_id, moneyInfo.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transfer(moneyInfo.getCreate_time()));
    }
}
