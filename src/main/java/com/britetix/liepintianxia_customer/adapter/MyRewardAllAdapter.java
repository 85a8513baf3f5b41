/*
 * Binds each reward posting in the user's list into a row showing job, company, reward amount,
 * applicant count and creation date, with a notice shown above the first row only. Tapping a row
 * opens MyRewardAllDetailsActivity with the whole bean passed as the "data" extra.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.MyRewardAllDetailsActivity;
import com.britetix.liepintianxia_customer.bean.MyRewardAllBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;

import java.util.List;

/**
 * 我的悬赏--全部悬赏
 */
public class MyRewardAllAdapter extends BaseQuickAdapter<MyRewardAllBean.DataBean, BaseViewHolder> {

    private Context context;

    public MyRewardAllAdapter(int layoutResId, @Nullable List<MyRewardAllBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRewardAllBean.DataBean item) {
        // The notice belongs only to the row at adapter position 0. The else branch matters
        // because a recycled holder that once showed position 0 would otherwise keep the notice
        // visible.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.tv_notice).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_notice).setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_job_name, item.getWork())
                .setText(R.id.tv_com_name, item.getCompany())
                .setText(R.id.tv_reward_money, "悬赏金额" + item.getReward() + "元")
                .setText(R.id.tv_count, "（已投递" + item.getSum() + "人）")
                .setText(R.id.tv_time,
                        DataTransferUtils.transferToCN(item.getCreate_time()));
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyRewardAllDetailsActivity.class);
                // The bean is passed as a Serializable or Parcelable extra, so DataBean must stay
                // one of those for this putExtra call to compile.
                intent.putExtra("data", item);
                context.startActivity(intent);
            }
        });
    }

}
