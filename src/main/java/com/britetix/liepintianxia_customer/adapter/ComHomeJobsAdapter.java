/*
 * Lists a company's job postings with salary, title, address, company, and experience and
 * education requirements. Empty requirements fall back to fixed texts. Tapping a row opens
 * JobsDetailsActivity with the whole item as "data", unlike CollectJobsAdapter, which passes only
 * an id.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.bean.ComHomeJobsBean;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;

import java.util.List;

public class ComHomeJobsAdapter extends BaseQuickAdapter<ComHomeJobsBean.DataBean,BaseViewHolder> {

    private Context context;
    public ComHomeJobsAdapter(int layoutResId, @Nullable List<ComHomeJobsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ComHomeJobsBean.DataBean item) {
        double min =item.getMin();
        double max = item.getMax();
        int ismy = item.getIsmy();
        String is_salary = item.getIs_salary();
        String education = item.getEducation();
        String experience = item.getExperience();

        // Same salary rules as CollectJobsAdapter. If ismy is 1, the row shows 面议 (negotiable). If
        // min equals max, it shows a single amount with its unit. Otherwise it shows "min-max",
        // with the unit only after max.
        if(ismy==1){
            holder.setText(R.id.tv_salary,"面议");
        }else if(min==max){
            holder.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max,is_salary));
        }else{
            holder.setText(R.id.tv_salary,MoneyFormatUtils.getMoney(min)+"-"+ MoneyFormatUtils.getMoneyAndUnit(max,is_salary));
        }

        // Only a non-empty company sets the text. An empty one hides the view and leaves its
        // earlier text, which is not seen while hidden.
        if(!TextUtils.isEmpty(item.getCompany())){
            holder.setText(R.id.tv_com_name,item.getCompany());
            holder.getView(R.id.tv_com_name).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_com_name).setVisibility(View.GONE);
        }

        // Null or empty experience falls back to 经验不限 ("no experience required") and education to
        // 学历不限 ("no education requirement"), so neither view is blank.
        if(!TextUtils.isEmpty(experience)){
            holder.setText(R.id.tv_work_experience,experience);
        }else{
            holder.setText(R.id.tv_work_experience,"经验不限");
        }

        if(!TextUtils.isEmpty(education)){
            holder.setText(R.id.tv_education,education);
        }else{
            holder.setText(R.id.tv_education,"学历不限");
        }

        holder.setText(R.id.tv_profession_title,item.getTitle())
                .setText(R.id.tv_address,item.getAddress());

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,JobsDetailsActivity.class);
                intent.putExtra("data",item);
                context.startActivity(intent);
            }
        });

    }


}
