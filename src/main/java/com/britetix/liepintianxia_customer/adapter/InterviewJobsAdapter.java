/*
 * Binds interview invitations to list rows, each showing the interview's title, schedule, address,
 * phone, remark and received date alongside company and salary taken from the attached job info. A
 * tap on a row opens JobsDetailsActivity for the linked job id.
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

/**
 * The layout comes from the caller and must contain every view id that convert sets.
 */
public class InterviewJobsAdapter extends BaseQuickAdapter<InterViewBean.DataBean,BaseViewHolder> {

    /**
     * Used to start the details activity from row clicks.
     */
    private Context context;

    public InterviewJobsAdapter(int layoutResId, @Nullable List<InterViewBean.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterViewBean.DataBean item) {
        InterViewBean.DataBean.WorkinfoBean workinfo = item.getWorkinfo();
        // The interview's own texts are bound on every row; company and salary come from workinfo
        // and are cleared without it, so a recycled row keeps nothing of the previous item.
        helper.setText(R.id.tv_profession_title,item.getWork())
                .setText(R.id.tv_com_name,workinfo!=null?workinfo.getCompany():"")
                .setText(R.id.tv_time,"\u9762\u8bd5\u65f6\u95f4\uff1a"+item.getDay()+" "+item.getWeek()+" "+item.getHis())
                .setText(R.id.tv_address,"\u9762\u8bd5\u5730\u5740\uff1a"+item.getAddress())
                .setText(R.id.tv_phone,"\u8054\u7cfb\u65b9\u5f0f\uff1a"+item.getPhone())
                .setText(R.id.tv_remarks,"\u5907\u6ce8\uff1a"+item.getCont())
                .setText(R.id.tv_operate_time, DataTransferUtils.transferToCNDay(item.getCreate_time())+" \u6536\u5230\u9762\u8bd5");
        // A flag value of 1 shows a fixed text, equal bounds show one amount with its unit, and
        // other bounds show a min-max range with the unit on the maximum; unlike the home list
        // there is no zero check, so bounds of 0 and 0 format as getMoneyAndUnit(0, is_salary).
        if (workinfo!=null){
            int ismy = workinfo.getIsmy();
            int min = workinfo.getMin();
            int max = workinfo.getMax();
            String is_salary = workinfo.getIs_salary();
            if (ismy==1) {
                helper.setText(R.id.tv_salary, "\u9762\u8bae");
            } else {
                if (min == max) {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                } else {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                }
            }
        } else {
            helper.setText(R.id.tv_salary, "");
        }
        // The click passes the job id under the id extra rather than the whole bean, so the
        // details screen gets only that id from this list.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobsDetailsActivity.class);
                intent.putExtra("id",item.getWork_id());
                context.startActivity(intent);
            }
        });

    }
}
