/*
 * Binds each job-delivery record to a row showing the job title, company, salary text, a part-time
 * or internship tag and the delivery time. Tapping the row opens JobsDetailsActivity with the job
 * id. Every job field comes from the record's nested workinfo and is skipped when that is null,
 * while the time line is always written.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.bean.DeliveryBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.List;

/**
 * Describe: 职位投递记录的适配器
 */
public class DeliveryJobsAdapter extends BaseQuickAdapter<DeliveryBean.DataBean, BaseViewHolder> {
    /**
     * This context is used to start the details activity from the row's click listener.
     */
    private Context context;

    public DeliveryJobsAdapter(int layoutResId, @Nullable List<DeliveryBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryBean.DataBean item) {
        DeliveryBean.DataBean.WorkinfoBean workinfo = item.getWorkinfo();
        String create_time = item.getCreate_time();
        if (workinfo != null) {
            final String id = workinfo.getId();
            String work = workinfo.getTitle();
            String company = workinfo.getCompany();
            double min = workinfo.getMin();
            double max = workinfo.getMax();
            int ismy = workinfo.getIsmy();
            String isSalary = workinfo.getIs_salary();
            // An ismy value of 1 shows the negotiable label in place of the salary numbers.
            if (ismy == 1) {
                helper.setText(R.id.tv_salary, "面议");
            } else {
                // The amounts are doubles and are compared exactly. Equal values such as 6000 and
                // 6000 give a single getMoneyAndUnit(6000, isSalary). A range of 5000 and 8000
                // gives getMoney(5000) + "-" + getMoneyAndUnit(8000, isSalary), so the unit
                // appears only after the upper bound.
                if (min == max) {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, isSalary));
                } else {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, isSalary));
                }
            }
            // Visibility is set in both branches because rows are recycled, and a hidden company
            // view must be shown again for the next record.
            if (!TextUtils.isEmpty(company)) {
                helper.getView(R.id.tv_com_name).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_com_name).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_profession_title, work)
                    .setText(R.id.tv_com_name, company);
            String isjz = workinfo.getIsjz();
            TextView partTime = helper.getView(R.id.tv_part_time);
            // An isjz of "1" shows the part-time tag and "2" the internship tag. Any other value,
            // null included, hides it; calling equals on the literal keeps null from throwing.
            if ("1".equals(isjz) || "2".equals(isjz)) {
                partTime.setVisibility(View.VISIBLE);
                if ("1".equals(isjz)) {
                    partTime.setText("兼职");
                } else if ("2".equals(isjz)) {
                    partTime.setText("实习");
                }
            } else {
                partTime.setVisibility(View.GONE);
            }

            View llItem = helper.getView(R.id.ll_item);
            // The listener is replaced on every bind, so a recycled row opens the job it currently
            // shows.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.e("id--" + id);
                    Intent intent = new Intent(context, JobsDetailsActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        }
        // This sits outside the workinfo check, so the delivery time always shows: the converted
        // create time, two spaces, then the delivered label.
        helper.setText(R.id.tv_operate_time, DataTransferUtils.transferToCN(create_time) + "  已投递");
    }
}
