/*
 * A drop-down panel that drops under its anchor lists three fixed sort choices in a RecyclerView
 * and reports the one tapped. The constructor fills the shared list, and setData marks as selected
 * the entry whose name equals the given bean's name. onCreate binds that same list to an adapter
 * that colors the selected row and shows its check icon. Tapping a row's text passes that entry's
 * name and id to the registered listener and closes the popup.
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
import com.britetix.liepintianxia_customer.bean.RewardSortBean;

import java.util.ArrayList;
import java.util.List;

public class SortShadowPopupView extends PartShadowPopupView {

    private OnOkListener listener;
    private RecyclerView recycler;
    private BaseQuickAdapter adapter;
    /**
     * Backing list shared with the adapter; getData changes its entries in place, so refreshing
     * the adapter is enough to show a new selection.
     */
    private List<RewardSortBean> sortBeanList = new ArrayList<>();
    private Context context;
    /**
     * 必须实现的构造方法，至少一个参数，为context上下文
     *
     * @param context
     */
    public SortShadowPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
        // The placeholder entry has an empty id, and the other two carry "1" and "0"; these ids
        // reach the listener unchanged.
        sortBeanList.add(new RewardSortBean("排序",""));
        sortBeanList.add(new RewardSortBean("赏金降序","1"));
        sortBeanList.add(new RewardSortBean("赏金升序","0"));
    }

    /**
     * Matches by name, not id, and clears every other entry, so at most the entries with that name
     * stay selected; a bean named 赏金升序 selects only the third entry. A name that matches nothing
     * leaves no entry selected.
     */
    private void getData(RewardSortBean bean) {
        for (int i = 0; i < sortBeanList.size(); i++) {
            RewardSortBean sortBean = sortBeanList.get(i);
            if(sortBean.getName().equals(bean.getName())){
                sortBean.setSelect(true);
            }else {
                sortBean.setSelect(false);
            }
        }
        // The adapter is created only in onCreate, so setData before the first show just updates
        // the list, which the adapter reads when it is built.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Raw BaseQuickAdapter, so convert receives Object and casts each item to RewardSortBean.
        adapter = new BaseQuickAdapter(R.layout.reward_job_sort_item_layout,sortBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                TextView tv_sort = helper.getView(R.id.tv_sort);
                RewardSortBean bean = (RewardSortBean) item;
                if(bean.isSelect()){
                    tv_sort.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                }else {
                    tv_sort.setTextColor(context.getResources().getColor(R.color.reward_education_text_color));
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_sort,bean.getName());
                //排序顺序选择回调
                tv_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener the tap is ignored and the popup stays open; otherwise
                        // the callback runs first and the popup is dismissed after it.
                        if(listener!=null){
                            listener.onOk(bean.getName(),bean.getId());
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

    public interface OnOkListener {
        void onOk(String name,String id);
    }

    public void setData(RewardSortBean selectBean){
        //获取数据
        getData(selectBean);
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }
}
