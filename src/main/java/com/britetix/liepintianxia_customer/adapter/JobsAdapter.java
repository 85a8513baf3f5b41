/*
 * Binds each job posting to a list row and wires two click targets on it. The row shows salary,
 * city, experience, education, company and a part-time tag. Tapping the row opens
 * JobsDetailsActivity with the whole item as the extra "data". Tapping the post button when
 * UserInfo.user_token is non-empty posts a PostCVEvent on the default EventBus and marks the item
 * as posted, which turns the button gray; with no token it opens LoginActivity instead. The posted
 * flag is kept on the item itself, so it is read back whenever the row is bound again.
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
import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.PostCVEvent;
import com.britetix.liepintianxia_customer.utils.MoneyFormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobsAdapter extends BaseQuickAdapter<HomeJobsBean.DataBean, BaseViewHolder> {
    /**
     * Used to look up colors and to start both activities from the click listeners.
     */
    private Context context;

    public JobsAdapter(@LayoutRes int layoutResId, @Nullable List<HomeJobsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final HomeJobsBean.DataBean item) {
        // Salary: ismy equal to 1 overrides the range with "面议". Otherwise equal bounds show one
        // figure: min 8000 and max 8000 give getMoneyAndUnit(8000, is_salary). Different bounds,
        // such as min 5000 and max 8000, give getMoney(5000) + "-" + getMoneyAndUnit(8000,
        // is_salary), so only the upper bound carries the unit.
        double min = item.getMin();
        double max = item.getMax();
        int ismy = item.getIsmy();
        String is_salary = item.getIs_salary();
        String add = item.getAdd();
        String education = item.getEducation();
        String experience = item.getExperience();
        if (ismy == 1) {
            holder.setText(R.id.tv_salary, "面议");
        } else {
            if (min == max) holder.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
            else
                holder.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
        }
        // An empty value or "不限" falls back to a fixed label for that field; experience and
        // education below follow the same pattern.
        if (!TextUtils.isEmpty(add) && !"不限".equals(add))
            holder.setText(R.id.tv_address, add);
        else
            holder.setText(R.id.tv_address, "城市不限");
        if (!TextUtils.isEmpty(experience) && !"不限".equals(experience))
            holder.setText(R.id.tv_work_experience, item.getExperience());
        else {
            holder.setText(R.id.tv_work_experience, "经验不限");
        }
        if (!TextUtils.isEmpty(education) && !"不限".equals(education))
            holder.setText(R.id.tv_education, education);
        else {
            holder.setText(R.id.tv_education, "学历不限");
        }
        // Both visibility states are set because view holders are reused, and a company view
        // hidden for an earlier item would otherwise stay hidden.
        if (!TextUtils.isEmpty(item.getCompany())) {
            holder.getView(R.id.tv_com_name).setVisibility(View.VISIBLE);
        } else holder.getView(R.id.tv_com_name).setVisibility(View.GONE);
        holder.setText(R.id.tv_profession_title, item.getTitle())
                .setText(R.id.tv_com_name, item.getCompany());
        String isjz = item.getIsjz();
        TextView tv_part_time = holder.getView(R.id.tv_part_time);
        // Only isjz "1" or "2" shows the tag, as "兼职" or "实习"; any other value, null included,
        // hides it.
        if ("1".equals(isjz) || "2".equals(isjz)) {
            tv_part_time.setVisibility(View.VISIBLE);
            if ("1".equals(isjz))
                tv_part_time.setText("兼职");
            else if ("2".equals(isjz))
                tv_part_time.setText("实习");
        } else
            tv_part_time.setVisibility(View.GONE);
        final TextView tv_post = holder.getView(R.id.tv_post);
        // The button style follows item.isPost(): a gray frame once posted, a theme-blue frame
        // before.
        if (item.isPost()) {
            tv_post.setTextColor(context.getResources().getColor(R.color.gray));
            tv_post.setBackgroundResource(R.drawable.text_view_gray_frame_bg);
        } else {
            tv_post.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
            tv_post.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
        }
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobsDetailsActivity.class);
                // putExtra with a bean compiles only if DataBean is Serializable or Parcelable;
                // the detail screen receives the full item rather than just an id.
                intent.putExtra("data", item);
                context.startActivity(intent);
            }
        });
        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty token counts as logged in. A second tap on an already posted item
                // does nothing, because the item's flag is set right after the event is posted.
                if (!TextUtils.isEmpty(UserInfo.user_token)) {
                    if (!item.isPost()) {
                        PostCVEvent event = new PostCVEvent();
                        event.setJobId(item.getId());
                        event.setJobOwnId(item.getUser_id());
                        EventBus.getDefault().post(event);
                        // The flag and the gray style are set here directly, without waiting for
                        // any reply to the event and without a call to notify the adapter.
                        item.setPost(true);
                        tv_post.setTextColor(context.getResources().getColor(R.color.gray));
                        tv_post.setBackgroundResource(R.drawable.text_view_gray_frame_bg);
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }
}
