/*
 * Lists a CV's education entries as a timeline, one row each showing school, degree, major and a
 * "start - end" span, with the vertical connector line hidden on the last row. Tapping a row's
 * edit area opens EducationExperienceActivity with the whole entry, its id and hintNext=true as
 * extras.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.EducationExperienceActivity;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;

import java.util.List;

public class CVEducationExperienceAdapter extends BaseQuickAdapter<CVInfoBean.DataBean.EducationListBean,BaseViewHolder> {
    private Context context;
    /**
     * Row count taken once from the list passed to the constructor. The last-row check compares
     * against this value, not against the adapter's current data.
     */
    private int count;
    public CVEducationExperienceAdapter(int layoutResId, @Nullable List<CVInfoBean.DataBean.EducationListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CVInfoBean.DataBean.EducationListBean item) {
        String start_time = item.getStart_time();
        String end_time = item.getEnd_time();
        holder.setText(R.id.tv_school_name,item.getSchool());
        // Appending "" turns whatever getEducation returns into a String, and a null value would
        // show as the text "null".
        holder.setText(R.id.tv_degree, item.getEducation()+"");
        holder.setText(R.id.tv_major,item.getMajor());
        holder.setText(R.id.tv_time, start_time +" - "+ end_time);


        final String id = item.getId();

        // Example: with count 3, positions 0 and 1 show the line and position 2 hides it. With
        // count 1, position 0 is the last row and hides it.
        if (holder.getAdapterPosition() == count - 1) {
            holder.getView(R.id.v_vertical_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_vertical_line).setVisibility(View.VISIBLE);
            if (count == 1) {
                holder.getView(R.id.v_vertical_line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.v_vertical_line).setVisibility(View.VISIBLE);
            }
        }

        holder.getView(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,EducationExperienceActivity.class);
                intent.putExtra("data",item);
                intent.putExtra("educationId",id);
                intent.putExtra("hintNext",true);
                context.startActivity(intent);
            }
        });
    }
}
