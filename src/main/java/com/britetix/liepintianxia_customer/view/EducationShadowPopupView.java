/*
 * Single-choice education list shown as a partial-shadow popup. The current choice lives in each
 * bean's select flag: setData writes it, and every bind reads it to color the name and show the
 * check icon. A tap only reports the name and id and then closes. It changes no flags, so the
 * check mark moves only when the caller calls setData again. The beans are the caller's own list
 * objects, so the flags are written into that list.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.JobsInfoBean;

import java.util.List;

/**
 * Dropdown for choosing the education filter, one entry at a time; a tap reports the entry's
 * name and id and closes the popup.
 */
public class EducationShadowPopupView extends PartShadowPopupView {

    private OnOkListener listener;
    private BaseQuickAdapter<JobsInfoBean.DataBean.EducationListBean, BaseViewHolder> adapter;
    private List<JobsInfoBean.DataBean.EducationListBean> educationList;
    private Context context;

    public EducationShadowPopupView(@NonNull Context context, List<JobsInfoBean.DataBean.EducationListBean> educationList) {
        super(context);
        this.context = context;
        this.educationList = educationList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<JobsInfoBean.DataBean.EducationListBean, BaseViewHolder>(R.layout.reward_job_sort_item_layout, educationList) {
            @Override
            protected void convert(BaseViewHolder helper, final JobsInfoBean.DataBean.EducationListBean bean) {
                TextView tv_sort = helper.getView(R.id.tv_sort);
                // Both branches set the color and the icon, because a recycled row keeps whatever
                // it showed before.
                if (bean.isSelect()) {
                    tv_sort.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                } else {
                    tv_sort.setTextColor(context.getResources().getColor(R.color.reward_education_text_color));
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_sort, bean.getName());
                tv_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener, a tap does nothing and does not even close the
                        // popup.
                        if (listener != null) {
                            // The "不限" entry has no id (0), which means no education filter.
                            int id = bean.getEducation_id();
                            // E.g. an entry with id 3 reports its name and "3".
                            listener.onOk(bean.getName(), id == 0 ? "" : String.valueOf(id));
                            dismiss();
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sort_shadow_pop_layout;
    }

    /**
     * Marks the entry whose name equals the given bean's name as the current choice.
     */
    public void setData(JobsInfoBean.DataBean.EducationListBean selectBean) {
        // A null list leaves nothing to mark.
        if (educationList != null) {
            for (JobsInfoBean.DataBean.EducationListBean bean : educationList) {
                // Matching is by name, so every entry with that name is marked and all others are
                // cleared. Entries with a null name are never marked.
                bean.setSelect(bean.getName() != null && bean.getName().equals(selectBean.getName()));
            }
        }
        // Before onCreate there is no adapter yet. The flags are still set, and the first bind
        // shows them.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(String name, String id);
    }
}
