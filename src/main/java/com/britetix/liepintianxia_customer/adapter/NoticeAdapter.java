/*
 * Binds notice entries to list rows: each row shows a title, a description and a creation time,
 * loads an optional image with Glide, and opens NewsDetailsActivity with the entry's url when
 * tapped. The context given to the constructor serves both the image loads and the activity start.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.activity.NewsDetailsActivity;
import com.britetix.liepintianxia_customer.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.DataBeanX.DataBean,BaseViewHolder> {

    /**
     * Held for the Glide loads and for starting the detail screen, so it has to be able to start
     * activities.
     */
    private Context context;

    public NoticeAdapter(int layoutResId, @Nullable List<NoticeBean.DataBeanX.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_content,item.getDescribe());
        helper.setText(R.id.tv_time,item.getCreate_time());
        // The image field holds a path on the server. It is loaded only when non-empty, after the
        // fixed host prefix is put in front of it.
        String img = item.getImg();
        if (!TextUtils.isEmpty(img)){
            Glide.with(context).load("http://app.recruit.example" + img).into((ImageView) helper.getView(R.id.iv_notice));
        }
        // The listener is set again on every bind, so a recycled row opens the url of the item it
        // currently shows.
        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                intent.putExtra("url",item.getUrl());
                context.startActivity(intent);
            }
        });
    }

}
