/*
 * Lists withdrawal records with bank name, amount and time, and maps the numeric status to a
 * label. Tapping a row opens CashOutDetailsActivity with the tapped record as the "data" extra.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.CashOutDetailsActivity;
import com.britetix.liepintianxia_customer.bean.CashOutRecordBean;

import java.util.List;

public class CashOutRecordAdapter extends BaseQuickAdapter<CashOutRecordBean.DataBeanX.DataBean,BaseViewHolder> {
    private Context context;
    public CashOutRecordAdapter(int layoutResId, @Nullable List<CashOutRecordBean.DataBeanX.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CashOutRecordBean.DataBeanX.DataBean item) {
        // The amount is made a String by appending "" before it is set as text.
        holder.setText(R.id.tv_bank,item.getBankName())
                .setText(R.id.tv_cash,item.getMoney()+"")
                .setText(R.id.tv_time,item.getCreate_time());

        // Status 0 shows 待审核 (pending review), 1 shows 提现成功 (withdrawal succeeded) and 2 shows
        // 提现被拒绝 (withdrawal rejected).
        int stat = item.getStat();

        if(stat==0){
            holder.setText(R.id.tv_states,"待审核");
        }else if(stat == 1){
            holder.setText(R.id.tv_states,"提现成功");
        }else if(stat == 2){
            holder.setText(R.id.tv_states,"提现被拒绝");

        }

        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context,CashOutDetailsActivity.class);
                intent.putExtra("data",item);

                context.startActivity(intent);

            }
        });

    }
}
