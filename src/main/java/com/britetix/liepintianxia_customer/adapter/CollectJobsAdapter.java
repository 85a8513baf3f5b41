/*
 * Lists the jobs the user has collected. Each row shows the nested job info's salary, title,
 * company and a part-time or internship tag. It also shows the collection time, converted by
 * DataTransferUtils.transferToCN and followed by 收藏 ("collected"). Salary text comes from
 * MoneyFormatUtils and depends on the negotiable flag and on whether min equals max. A tap opens
 * JobsDetailsActivity with only the job id as an extra.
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
import com.britetix.liepintianxia_customer.bean.CollectJobBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.List;

public class CollectJobsAdapter extends BaseQuickAdapter<CollectJobBean.DataBean,BaseViewHolder> {

    private Context context;
    public CollectJobsAdapter(int layoutResId, @Nullable List<CollectJobBean.DataBean> data,Context context ){
        super(layoutResId,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectJobBean.DataBean bean) {

        CollectJobBean.DataBean.InfoBean info = bean.getInfo();

        String create_time = bean.getCreate_time();


        // When info is null the salary, title, company and tag are cleared and the row opens
        // nothing, so a recycled row keeps nothing of the previous job.
        if(info!=null){

            final String id = info.getId();
            String title = info.getTitle();
            String company = info.getCompany();
            double min = info.getMin();
            double max = info.getMax();
            int ismy = info.getIsmy();
            String is_salary = info.getIs_salary();

            // Salary rules, in order. If ismy is 1, the row shows 面议 ("negotiable") whatever the
            // amounts. Otherwise, equal min and max show one amount with its unit, and any other
            // pair shows min alone, a dash, then max with its unit. Example: min 5000 and max 8000
            // give getMoney(5000) + "-" + getMoneyAndUnit(8000, is_salary).
            if(ismy==1){
                holder.setText(R.id.tv_salary,"面议");
            }else if(min==max){
                holder.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max,is_salary));
            }else{
                holder.setText(R.id.tv_salary,MoneyFormatUtils.getMoney(min)+"-"+ MoneyFormatUtils.getMoneyAndUnit(max,is_salary));
            }


            // The company view is hidden when the name is null or empty and shown otherwise; its
            // text is set either way just below.
            if(!TextUtils.isEmpty(company)){
                holder.getView(R.id.tv_com_name).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.tv_com_name).setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_profession_title,title)
                    .setText(R.id.tv_com_name,company);

            String isjz = info.getIsjz();

            TextView tv_part_time = holder.getView(R.id.tv_part_time);
            // isjz "1" tags the row 兼职 (part-time) and "2" tags it 实习 (internship). Any other
            // value, null included, hides the tag, and calling equals on the literal keeps a null
            // isjz from throwing.
            if("1".equals(isjz)||"2".equals(isjz)){
                tv_part_time.setVisibility(View.VISIBLE);
                if("1".equals(isjz)){
                    tv_part_time.setText("兼职");
                }else if("2".equals(isjz)){
                    tv_part_time.setText("实习");
                }
            }else{
                //"0"  它不显示
                tv_part_time.setVisibility(View.GONE);
            }

            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KLog.e("id--"+id);
                    Intent intent = new Intent(context,JobsDetailsActivity.class);
                    // The details screen receives only the job id, under the key "id".
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.setText(R.id.tv_salary, "").setText(R.id.tv_profession_title, "");
            holder.getView(R.id.tv_com_name).setVisibility(View.GONE);
            holder.getView(R.id.tv_part_time).setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setOnClickListener(null);
        }

        // The collection time is set outside the info check, so it shows even on rows without job
        // info.
        holder.setText(R.id.tv_operate_time, DataTransferUtils.transferToCN(create_time)+"  收藏");
    }
}
