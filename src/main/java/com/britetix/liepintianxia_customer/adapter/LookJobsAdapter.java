/*
 * Binds each viewed-job record to a list row. When the record has workinfo, the row takes its
 * salary, company, title and part-time tag from it, and a tap opens JobsDetailsActivity with only
 * the job id as the extra "id". Every row gets the operate-time line, workinfo or not: the
 * converted create_time followed by "  已查看".
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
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

public class LookJobsAdapter extends BaseQuickAdapter<DeliveryBean.DataBean, BaseViewHolder> {
    /**
     * Used to start the detail activity from row clicks.
     */
    private Context context;

    public LookJobsAdapter(@LayoutRes int layoutResId, @Nullable List<DeliveryBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeliveryBean.DataBean item) {
        DeliveryBean.DataBean.WorkinfoBean workinfo = item.getWorkinfo();
        String create_time = item.getCreate_time();
        // When workinfo is null, none of these views and no row listener are set in this call.
        if (workinfo != null) {
            final String id = workinfo.getId();
            String title = workinfo.getTitle();
            String company = workinfo.getCompany();
            double min = workinfo.getMin();
            double max = workinfo.getMax();
            int ismy = workinfo.getIsmy();
            String is_salary = workinfo.getIs_salary();
            // Same salary rule as the home job list: ismy 1 shows "面议", equal bounds show one
            // figure with its unit, and otherwise "min-max" is shown with the unit only after max.
            if (ismy == 1) {
                holder.setText(R.id.tv_salary, "面议");
            } else {
                if (min == max) {
                    holder.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                } else
                    holder.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
            }
            // The company view is hidden when the name is empty and shown otherwise; both states
            // are set because the view holder is reused.
            if (!TextUtils.isEmpty(company)) {
                holder.getView(R.id.tv_com_name).setVisibility(View.VISIBLE);
            } else holder.getView(R.id.tv_com_name).setVisibility(View.GONE);
            holder.setText(R.id.tv_profession_title, title)
                    .setText(R.id.tv_com_name, company);
            String isjz = workinfo.getIsjz();
            TextView tv_part_time = holder.getView(R.id.tv_part_time);
            // isjz "1" tags the row "兼职" and "2" tags it "实习"; any other value hides the tag.
            if ("1".equals(isjz) || "2".equals(isjz)) {
                tv_part_time.setVisibility(View.VISIBLE);
                if ("1".equals(isjz))
                    tv_part_time.setText("兼职");
                else if ("2".equals(isjz))
                    tv_part_time.setText("实习");
            } else
                tv_part_time.setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the id at error level before opening details. id is final, so the
                    // listener captures this row's value.
                    KLog.e("id--" + id);
                    Intent intent = new Intent(context, JobsDetailsActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        }
        // This runs outside the workinfo check, so every row gets its time text.
        holder.setText(R.id.tv_operate_time, DataTransferUtils.transferToCN(create_time) + "  已查看");
    }
}
