/*
 * Each row shows the company name, a line with its count and type, a dated action text and a round
 * logo, and opens ComHomeActivity for the row's user_id when tapped. The Activity context given to
 * the constructor is used for image loading and for starting that screen.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.ComHomeActivity;
import com.britetix.liepintianxia_customer.bean.StarToMeBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.utils.GlideUtils;

import java.util.List;

/**
 * Lists companies that acted on the user's resume; rows without a company are left blank.
 */
public class StarToMeAdapter extends BaseQuickAdapter<StarToMeBean.DataBean, BaseViewHolder> {

    private Context context;

    public StarToMeAdapter(int layoutResId, @Nullable List<StarToMeBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StarToMeBean.DataBean item) {
        StarToMeBean.DataBean.CompanyBean company = item.getCompany();
        // A null company clears the row, so a recycled view keeps nothing of the previous row.
        if (company != null) {
            // The content line joins the company's num and type fields with three spaces between
            // them.
            helper.setText(R.id.tv_name, company.getCompany()).setText(R.id.tv_content, company.getNum() + "   " + company.getType());
            // The item type picks the action appended to the converted creation time. 1 means the
            // resume was collected, 2 marked for interview, 3 marked as hired, and other values
            // set no time text.
            int type = item.getType();
            if (type == 1) {
                helper.setText(R.id.tv_time, DataTransferUtils.transfer(item.getCreate_time()) + "  收藏了您的简历");
            } else if (type == 2) {
                helper.setText(R.id.tv_time, DataTransferUtils.transfer(item.getCreate_time()) + "  标记为约面试");
            } else if (type == 3) {
                helper.setText(R.id.tv_time, DataTransferUtils.transfer(item.getCreate_time()) + "  标记为确定录用");
            }
            // The logo goes through GlideUtils into a rounded view, with the notice icon passed
            // for both drawable arguments.
            GlideUtils.inToRoundImg(context, company.getHeadimg(), R.drawable.icon_msg_item_notice, R.drawable.icon_msg_item_notice, (ImageView) helper.getView(R.id.iv_com_logo));

            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ComHomeActivity.class);
                    // The id sent to the company page comes from the row item, not from the
                    // company bean.
                    intent.putExtra("user_id",item.getUser_id());
                    context.startActivity(intent);
                }
            });
        } else {
            helper.setText(R.id.tv_name, "").setText(R.id.tv_content, "").setText(R.id.tv_time, "");
            GlideUtils.inToRoundImg(context, null, R.drawable.icon_msg_item_notice, R.drawable.icon_msg_item_notice, (ImageView) helper.getView(R.id.iv_com_logo));
            // Removing the listener keeps a blank row from opening the company that was bound to
            // it before.
            helper.getView(R.id.ll_item).setOnClickListener(null);
        }
    }
}
