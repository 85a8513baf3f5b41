/*
 * Binds each hire record to a row showing the job title, company, hire date and salary, and opens
 * the job's details when the row is tapped. All binding sits inside the workinfo null check, so a
 * record without workinfo writes no text and sets no listener.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.bean.InterViewBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;

import java.util.List;

/***
 * 录用名单adapter
 */
public class EmployJobsAdapter extends BaseQuickAdapter<InterViewBean.DataBean, BaseViewHolder> {
    private Context context;

    public EmployJobsAdapter(int layoutResId, @Nullable List<InterViewBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterViewBean.DataBean item) {
        InterViewBean.DataBean.WorkinfoBean info = item.getWorkinfo();
        if (info != null) {
            // The title comes from the record's own work field, while the company comes from
            // workinfo. The date is formatted to the day and followed by a hired label.
            helper.setText(R.id.tv_profession_title, item.getWork())
                    .setText(R.id.tv_com_name, info.getCompany())
                    .setText(R.id.tv_operate_time, DataTransferUtils.transferToCNDay(item.getCreate_time()) + " 已录用");
            int ismy = info.getIsmy();
            int min = info.getMin();
            int max = info.getMax();
            String isSalary = info.getIs_salary();
            // The salary rule matches the delivery list but uses int amounts. For example, min
            // 3000 and max 3000 give one value with its unit, while 3000 and 5000 give
            // getMoney(3000) + "-" + getMoneyAndUnit(5000, isSalary).
            if (ismy == 1) {
                helper.setText(R.id.tv_salary, "面议");
            } else {
                if (min == max) {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, isSalary));
                } else {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, isSalary));
                }
            }

            View llItem = helper.getView(R.id.ll_item);
            // The listener is set again on every bind, so it captures the item the row currently
            // shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JobsDetailsActivity.class);
                    // Opens the details of the job the record belongs to.
                    intent.putExtra("id", item.getWork_id());
                    context.startActivity(intent);
                }
            });
        }
    }
}
