/*
 * Lists a CV's work-experience entries as a timeline. Each row shows the company, a period written
 * "start至end" (至 meaning "to"), the job title and a description passed through
 * HtmlUtil.htmlDecode, and the v_line connector is hidden on the last row. Tapping the edit area
 * opens WorkExperienceActivity with the entry and hintNext=true.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.WorkExperienceActivity;
import com.britetix.liepintianxia_customer.bean.CVInfoBean;
import com.britetix.liepintianxia_customer.utils.HtmlUtil;

import java.util.List;

public class CVWorkExperienceAdapter extends BaseQuickAdapter<CVInfoBean.DataBean.ExperienceListBean,BaseViewHolder> {
    private Context context;
    /**
     * Item count fixed at construction from the given list. It decides which row counts as last,
     * so data added later does not move the end of the timeline.
     */
    private int count;
    public CVWorkExperienceAdapter(int layoutResId, @Nullable List<CVInfoBean.DataBean.ExperienceListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, final CVInfoBean.DataBean.ExperienceListBean item) {
        String start_time = item.getStart_time();
        String end_time = item.getEnd_time();
        // Example: with count 2, position 0 keeps the line and position 1 hides it, so the
        // timeline stops at the last entry.
        if (holder.getAdapterPosition() == count - 1) {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            if (count == 1) {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            }
        }

        // Of the four fields, only the description goes through HtmlUtil.htmlDecode before
        // display; company, period and title are set as stored.
        holder.setText(R.id.tv_com_name,item.getCompany())
                .setText(R.id.tv_work_time,start_time+"至"+end_time)
                .setText(R.id.tv_profession_name,item.getTitle())
                .setText(R.id.tv_work_desc, HtmlUtil.htmlDecode(item.getCont()));

        holder.getView(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,WorkExperienceActivity.class);

                intent.putExtra("data",item);
                intent.putExtra("hintNext",true);

                context.startActivity(intent);
            }
        });
    }
}
