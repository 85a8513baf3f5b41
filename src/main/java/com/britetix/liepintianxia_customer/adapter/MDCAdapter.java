/*
 * Binds the user's coins to rows and switches a row tap between two modes. When item.isShowCheck()
 * is true, a tap toggles the item's check flag and its check icon, which is loaded through Glide.
 * Otherwise the tap opens MDCDetailsActivity as "myself" with the coin's code, message, isys and
 * time. After setTransfer(true), taps on coins with isys 0 stop at a toast. The selection is
 * stored on each item, so it carries over when a row is bound again.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.MDCDetailsActivity;
import com.britetix.liepintianxia_customer.bean.MDCBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.view.StampTestView;

import java.util.List;

public class MDCAdapter extends BaseQuickAdapter<MDCBean.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * When true, a tap on a coin with isys 0 stops at a toast before any toggle or navigation; it
     * is set through setTransfer.
     */
    private boolean transfer = false;

    public MDCAdapter(@LayoutRes int layoutResId, @Nullable List<MDCBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MDCBean.DataBean item) {
        TextView tv = helper.getView(R.id.tv_mdc_count);
        // Only the row at adapter position 0 shows the balance, and only when UserInfo.mdc is
        // non-empty; every other row hides this view.
        if (helper.getAdapterPosition() == 0 && !TextUtils.isEmpty(UserInfo.mdc)) {
            tv.setText("拥有" + UserInfo.mdc + "M币");
            tv.setVisibility(View.VISIBLE);
        } else
            tv.setVisibility(View.GONE);
        helper
                .setText(R.id.tv_mdc_id, item.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(item.getCreate_time()));
        final boolean showCheck = item.isShowCheck();
        if (showCheck)
            helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.iv_check).setVisibility(View.GONE);
        // The icon is redrawn from the stored flag on each bind, so a reused row shows this item's
        // selection.
        if (item.isCheck()) {
            Glide.with(context).load(R.drawable.icon_face_to_face_check).into((ImageView) helper.getView(R.id.iv_check));
            item.setCheck(true);
        } else {
            Glide.with(context).load(R.drawable.icon_face_to_face_un_check).into((ImageView) helper.getView(R.id.iv_check));
            item.setCheck(false);
        }
        final int isys = item.getIsys();
        StampTestView view = helper.getView(R.id.stamp);
        // isys 0 draws a silver stamp; any other value draws a gold one.
        if (isys == 0) {
            view.setGold(false);
            view.setTextColor(context.getResources().getColor(R.color.mdc_silvery_color));
        } else {
            view.setGold(true);
            view.setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }
        // The stamp text pairs the creation day with the current user's id.
        view.setText(DataTransferUtils.transferToDay(item.getCreate_time()) + " " + UserInfo.user_id);
        view.setNumText(item.getCode());
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transfer is read at click time, so a later setTransfer affects rows already
                // bound; isys is the value captured when the row was bound.
                if (transfer && isys == 0) {
                    Toast.makeText(context, "该MDC为原始币，无法进行转让", Toast.LENGTH_SHORT).show();
                    return;
                }
                // showCheck is captured when the row is bound; if the item's flag changes later,
                // the row keeps its old mode until it is bound again.
                if (showCheck) {
                    if (item.isCheck()) {
                        Glide.with(context).load(R.drawable.icon_face_to_face_un_check).into((ImageView) helper.getView(R.id.iv_check));
                        item.setCheck(false);
                    } else {
                        Glide.with(context).load(R.drawable.icon_face_to_face_check).into((ImageView) helper.getView(R.id.iv_check));
                        item.setCheck(true);
                    }
                } else {
                    Intent intent = new Intent(context, MDCDetailsActivity.class);
                    intent.putExtra("from", "myself");
                    intent.putExtra("userId", UserInfo.user_id);
                    intent.putExtra("mdcId", item.getCode());
                    intent.putExtra("msg", item.getMsg());
                    // isys is sent as a String, so 1 becomes "1".
                    intent.putExtra("isys", isys + "");
                    intent.putExtra("time", item.getCreate_time());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Does not refresh any rows; the new value takes effect on the next tap.
     */
    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

}
