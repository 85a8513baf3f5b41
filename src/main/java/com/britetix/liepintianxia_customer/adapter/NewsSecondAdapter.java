/*
 * Binds one article inside a news group with its title, description, date and optional logo.
 * Tapping the row opens NewsDetailsActivity with the article's URL as the "url" extra.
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
import com.britetix.liepintianxia_customer.bean.NewsBean;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;

import java.util.List;

//第二级adapter
public class NewsSecondAdapter extends BaseQuickAdapter<NewsBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public NewsSecondAdapter(int layoutResId, @Nullable List<NewsBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getDescribe())
                .setText(R.id.tv_time, DataTransferUtils.transfer(item.getCreate_time() + ""));
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                // Through the concatenation, a null URL arrives as the text "null" rather than as
                // a missing extra.
                intent.putExtra("url", item.getUrl() + "");
                context.startActivity(intent);
            }
        });
        String img = item.getImg();
        // Logo paths are relative and get the fixed host prefix. A null or empty path skips
        // loading.
        if (!TextUtils.isEmpty(img)) {
            Glide.with(context).load("http://app-host.example" + img)
                    .into((ImageView) helper.getView(R.id.iv_logo));
        }
    }
}
