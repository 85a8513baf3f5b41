package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MDCRecordBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.CancelSellEvent;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.view.StampTestView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MDCRecordSellingAdapter extends BaseQuickAdapter<MDCRecordBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public MDCRecordSellingAdapter(int layoutResId, @Nullable List<MDCRecordBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MDCRecordBean.DataBean.ListBean item) {
        MDCRecordBean.DataBean.ListBean.MoneyInfoBean moneyInfo = item.getMoneyInfo();
        // Cancel names this row's own sale, bound before the money info check so that a recycled
        // row never keeps another coin's listener.
        holder.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelSellEvent event = new CancelSellEvent();
                event.setId(item.getMoney_id());
                EventBus.getDefault().post(event);
            }
        });
        if (moneyInfo == null) {
            // Without money info the row shows no coin code or time.
            ((StampTestView) holder.getView(R.id.stamp)).setNumText("");
            holder.setText(R.id.tv_mdc_id, "").setText(R.id.tv_time, "");
            return;
        }
        int isys = moneyInfo.getIsys();
        StampTestView view = holder.getView(R.id.stamp);
        if (isys == 0) {
            view.setGold(false);
            view.setTextColor(context.getResources().getColor(R.color.mdc_silvery_color));
        } else {
            view.setGold(true);
            view.setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }
        view.setNumText(moneyInfo.getCode());
        view.setText(DataTransferUtils.transferToDay(moneyInfo.getCreate_time()) + " " + UserInfo.user_id);
        holder.setText(R.id.tv_mdc_id, moneyInfo.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(moneyInfo.getCreate_time()));
    }
}
