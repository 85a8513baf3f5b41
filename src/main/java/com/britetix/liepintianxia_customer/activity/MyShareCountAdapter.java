/*
 * Binds one row per shared user: name, phone, two counts, a formatted registration date and a
 * round avatar. The is field picks how the row looks. 1 marks a person, shown with resume
 * completion as a percentage. 2 marks a company, shown with a verified or unverified badge and its
 * number of posted jobs. Both branches set the same badge, icon, title and count views. For any
 * other is value neither branch runs, so those views keep what the recycled holder last showed.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.MyShareCountBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;

import java.util.List;

public class MyShareCountAdapter extends BaseQuickAdapter<MyShareCountBean.DataBean, BaseViewHolder> {
    /**
     * Context used for the Glide avatar load in convert.
     */
    private Context context;

    public MyShareCountAdapter(int layoutResId, @Nullable List<MyShareCountBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShareCountBean.DataBean item) {
        // The date comes from DataTransferUtils.transferToCNDay on create_time behind a label; the
        // company branch sets the same text again.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_count, item.getNum() + "")
                .setText(R.id.tv_all_count, item.getAll() + "")
                .setText(R.id.tv_time, "注册时间：" + DataTransferUtils.transferToCNDay(item.getCreate_time()));
        //1=个人   2===企业
        int is = item.getIs();
        //企业是否认证  1===是   其他===否
        int gsrz = item.getGsrz();
        //完善百分比   如：25   %
        int percentage = item.getPercentage();
        //发布的职位数
        int workNum = item.getWorkNum();

        // Person: hide the company badge, show the person icon and show the percentage with a
        // sign, e.g. 25 gives "25%".
        if (is == 1) {//个人

            helper.getView(R.id.iv_com_state).setVisibility(View.GONE);
            ImageView imageView = helper.getView(R.id.iv_share_type);
            imageView.setImageResource(R.drawable.icon_share_person);
            helper.setText(R.id.tv_count_title, "简历完善：").setText(R.id.tv_jobs_count, percentage + "%");
        } else if (is == 2) {//企业

            helper.getView(R.id.iv_com_state).setVisibility(View.VISIBLE);
            ImageView imageView = helper.getView(R.id.iv_share_type);
            imageView.setImageResource(R.drawable.icon_share_com);
            // Only gsrz == 1 counts as verified; any other value, including 0, shows the
            // unverified badge.
            if (gsrz == 1) {
                //已认证
                ImageView iv_com_state = helper.getView(R.id.iv_com_state);
                iv_com_state.setImageResource(R.drawable.icon_share_com_identify);

            } else {
                //未认证
                ImageView iv_com_state = helper.getView(R.id.iv_com_state);
                iv_com_state.setImageResource(R.drawable.icon_share_com_un_identify);
            }

            helper.setText(R.id.tv_count_title, "职位数：").setText(R.id.tv_jobs_count, workNum + "")
                    .setText(R.id.tv_time, "注册时间：" + DataTransferUtils.transferToCNDay(item.getCreate_time()));
        }


        // Loads headimg as a rounded image into the avatar view, passing the default head image as
        // both of the two image arguments.
        GlideUtils.inToRoundImg(context, item.getHeadimg(), R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, (ImageView) helper.getView(R.id.iv_user_logo));


    }
}
