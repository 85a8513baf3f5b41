/*
 * Binds collapsible news groups: each row shows the group name, its first character as a tag and
 * an arrow, and nests a vertical list of the group's articles through NewsSecondAdapter. Whether a
 * group is open is kept in the bean's show flag, so the state survives scrolling. Bind reads the
 * flag, and the row click flips the flag and the views together.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.NewsBean;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {

    private Context context;

    public NewsAdapter(int layoutResId, @Nullable List<NewsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getName());
        final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler);
        // A new linear layout manager, and below it a new child adapter, are set on every bind
        // because the nested RecyclerView moves between groups as rows are recycled.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final ImageView iv_state = helper.getView(R.id.iv_state);
        // The tag is the first character of the name, so "Jobs" gives "J". With an empty or null
        // name, the tag is left unset.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_tag, item.getName().substring(0, 1));
        }
        final List<NewsBean.DataBean.ListBean> secondList = item.getList();
        // With an empty or null list the adapter is removed, so a recycled view does not show the
        // previous group's children.
        if (secondList != null && secondList.size() > 0) {
            recyclerView.setAdapter(new NewsSecondAdapter(R.layout.news_second_item_layout, secondList, context));
        } else {
            recyclerView.setAdapter(null);
        }
        //展开与收起状态
        if (item.isShow()) {    //展开
            recyclerView.setVisibility(View.VISIBLE);
            iv_state.setRotation(45);
        } else {    //收起
            recyclerView.setVisibility(View.GONE);
            iv_state.setRotation(0);
        }
        //展开与收起箭头
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the bean's flag rather than the view's visibility, so it stays
                // correct after the row is rebound.
                if (item.isShow()) {    //收起
                    recyclerView.setVisibility(View.GONE);
                    // The arrow turns 45 degrees when expanded and back to 0 when collapsed, as
                    // bind sets it.
                    iv_state.setRotation(0);
                    item.setShow(false);
                } else {    //展开
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_state.setRotation(45);
                    item.setShow(true);
                }
            }
        });
    }
}
