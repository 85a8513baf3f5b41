/*
 * Binds a candidate row for the interview list or the hired list: name, phone, job, reward,
 * company, a time line whose suffix depends on the from flag, the payout condition, a sex icon and
 * a round avatar. The phone button opens the dialer with the candidate's number.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyRewardEmployBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;

import java.util.List;

/**
 * 我的悬赏--面试列表/已入职列表
 */
public class MyRewardEmployAdapter extends BaseQuickAdapter<MyRewardEmployBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Selects the list type, "interview" or "employ". It is only compared through equals on the
     * literal, so null is accepted.
     */
    private String from;

    public MyRewardEmployAdapter(int layoutResId, @Nullable List<MyRewardEmployBean.DataBean> data, Context context, String from) {
        super(layoutResId, data);
        this.context = context;
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRewardEmployBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_profession_title, item.getWork())
                .setText(R.id.tv_reward_money, "悬赏金额" + item.getReward() + "元")
                .setText(R.id.tv_com_name, item.getCompany());

        final TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        // With a from value other than these two, tv_time is not written in this bind.
        if ("interview".equals(from)) {
            tv_time.setText(DataTransferUtils.transferToCN(item.getCreate_time()) +
                    "被邀面");
        } else if ("employ".equals(from)) {
            tv_time.setText(DataTransferUtils.transferToCN(item.getCreate_time()) +
                    "被录用");
        }

        final String reward_type = item.getReward_type();
        final TextView tv_reward_type = (TextView) helper.getView(R.id.tv_reward_type);
        // reward_type counts the days after hiring before the reward is paid: "0" gives (入职即返) and
        // "30" gives (入职30天即返). A null or empty value hides the label.
        if (!TextUtils.isEmpty(reward_type)) {
            if ("0".equals(reward_type)) {
                tv_reward_type.setText("(入职即返)");
            } else {
                tv_reward_type.setText("(入职" + reward_type + "天即返)");
            }
            tv_reward_type.setVisibility(View.VISIBLE);
        } else {
            tv_reward_type.setVisibility(View.GONE);
        }

        int sex = item.getSex();
        // Any sex value other than 0 takes the girl icon here, while the avatar placeholder below
        // uses a third, default image for values other than 0 and 1.
        if (sex == 0) {
            ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_boy);
        } else {
            ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_girl);
        }
        // The same drawable serves as both the loading placeholder and the error image for the
        // avatar.
        int img_id;
        if (sex == 0) {
            img_id = R.drawable.icon_male;
        } else if (sex == 1) {
            img_id = R.drawable.icon_female;
        } else {
            img_id = R.drawable.icon_default_headimg;
        }
        //头像
        GlideUtils.inToRoundImg(context, item.getHeadimg()
                , img_id, img_id
                , (ImageView) helper.getView(R.id.iv_user_logo));
        //电话
        helper.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills the number into the dialer and leaves placing the call to
                // the user, so no call permission is involved.
                Uri data = Uri.parse("tel:" + item.getPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

        helper.getView(R.id.rl_com_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
