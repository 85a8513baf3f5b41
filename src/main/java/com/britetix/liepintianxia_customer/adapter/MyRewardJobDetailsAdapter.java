/*
 * Binds one applicant of a reward posting: name, phone, the date they applied, a sex icon, a round
 * avatar and a badge for their hiring stage. The rows are display only, and the adapter sets no
 * click handlers.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyRewardAllBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;

import java.util.List;

/**
 * 悬赏职位详情
 */
public class MyRewardJobDetailsAdapter extends BaseQuickAdapter<MyRewardAllBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public MyRewardJobDetailsAdapter(int layoutResId, @Nullable List<MyRewardAllBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRewardAllBean.DataBean.ListBean item) {
        // The applied date is followed by two spaces and the fixed text 投递该职位.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_time,
                        DataTransferUtils.transferToCN(item.getCreate_time()) +
                                "  投递该职位");

        final ImageView iv_sex = (ImageView) helper.getView(R.id.iv_sex);  //性别
        int sex = item.getSex();    //性别
        int istd = item.getIstd();  //面试状态
        int stat = item.getStat();  //入职状态
        // Sex 0 shows the boy icon, and every other value shows the girl icon.
        if (sex == 0) {
            iv_sex.setImageResource(R.drawable.icon_sex_boy);
        } else {
            iv_sex.setImageResource(R.drawable.icon_sex_girl);
        }

        // The avatar placeholder, which is also used on load error, is chosen separately: 0 is
        // male, 1 is female, and anything else gets the default head image.
        int img_id;
        if (sex == 0) {
            img_id = R.drawable.icon_male;
        } else if (sex == 1) {
            img_id = R.drawable.icon_female;
        } else {
            img_id = R.drawable.icon_default_headimg;
        }
        GlideUtils.inToRoundImg(context, item.getHeadimg()
                , img_id, img_id
                , (ImageView) helper.getView(R.id.iv_user_logo));    //用户头像

        // stat picks the badge: 0 (not yet hired) shows the interview badge and 1 shows the hired
        // badge. Any other value hides the view, so a recycled row does not keep an old badge.
        if (stat == 0) {    //未入职
            helper.getView(R.id.iv_employ_state).setBackgroundResource(R.drawable.icon_reward_interview);
            helper.getView(R.id.iv_employ_state).setVisibility(View.VISIBLE);
        } else if (stat == 1) {   //已入职
            helper.getView(R.id.iv_employ_state).setBackgroundResource(R.drawable.icon_reward_employ);
            helper.getView(R.id.iv_employ_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_employ_state).setVisibility(View.GONE);
        }
    }
}
