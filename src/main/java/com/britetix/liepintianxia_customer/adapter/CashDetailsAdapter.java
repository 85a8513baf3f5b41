/*
 * Shows one balance-change record per row: its message, time, a signed amount in yuan (元), and the
 * balance after it prefixed with 余额 ("balance"). The amount is coloured by its sign.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.CashDetailsBean;

import java.util.List;

public class CashDetailsAdapter extends BaseQuickAdapter<CashDetailsBean.DataBeanX.DataBean,BaseViewHolder> {
    private Context context;
    public CashDetailsAdapter(int layoutResId, @Nullable List<CashDetailsBean.DataBeanX.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CashDetailsBean.DataBeanX.DataBean item) {

        // A strictly positive amount gets one colour and a leading "+". Zero and negative amounts
        // get the other colour and are printed as they are, so a negative amount keeps its own
        // minus sign. For example, 5 shows with a "+" and -5 shows with its minus.
        if(item.getMoney()>0){
            ((TextView)holder.getView(R.id.tv_cash)).setTextColor(context.getResources().getColor(R.color.jobs_detail_notice_color));
        }else{
           ((TextView)holder.getView(R.id.tv_cash)).setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }

        holder.setText(R.id.tv_type,item.getMsg());
        holder.setText(R.id.tv_time,item.getCreate_time());

        if(item.getMoney()>0){
            holder.setText(R.id.tv_cash,"+"+item.getMoney()+"元");
        }else{
            holder.setText(R.id.tv_cash,item.getMoney()+"元");
        }


        holder.setText(R.id.tv_balance,"余额："+item.getBalance()+"元");
    }
}
