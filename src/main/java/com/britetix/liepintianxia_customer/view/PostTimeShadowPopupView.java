/*
 * A drop-down popup that lets the user pick one option from a fixed six-entry list shown as a
 * three-column grid. onCreate binds the list to an adapter whose item clicks mark one entry
 * selected, remember it in tempBean and turn the confirm text blue. Reset clears every flag and
 * tempBean. Confirm passes tempBean, which may be null, to the registered listener and then closes
 * the popup. The list is filled in the constructor, so it is complete before onCreate builds the
 * adapter over it.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.SalaryBean;

import java.util.ArrayList;
import java.util.List;

public class PostTimeShadowPopupView extends PartShadowPopupView {
    private RecyclerView recycler;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Each entry's selected flag lives on its SalaryBean, so the adapter redraws from these
     * objects rather than from any separate selection index.
     */
    private List<SalaryBean> postTimeList = new ArrayList<>();
    private Context context;
    private TextView tv_reset, tv_confirm;
    private OnOkListener listener;
    /**
     * The most recently tapped entry. It is null before any tap and after a reset, and it is what
     * confirm reports.
     */
    private SalaryBean tempBean;

    public PostTimeShadowPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Both numeric arguments are equal for every entry here, and the first entry uses 0. Six
        // entries in three columns give two rows.
        postTimeList.add(new SalaryBean("不限", 0, 0));
        postTimeList.add(new SalaryBean("一天内", 1, 1));
        postTimeList.add(new SalaryBean("三天内", 3, 3));
        postTimeList.add(new SalaryBean("一周内", 7, 7));
        postTimeList.add(new SalaryBean("两周内", 14, 14));
        postTimeList.add(new SalaryBean("一月内", 30, 30));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler = findViewById(R.id.recycler);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Three columns per row; the item layout and the 3 are shared with the salary popup.
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        // The anonymous adapter can reach tempBean and tv_confirm because it is an inner class of
        // this popup.
        baseQuickAdapter = new BaseQuickAdapter(R.layout.salary_select_item_layout, postTimeList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                SalaryBean salaryBean = (SalaryBean) item;
                // Styling is skipped for a null item, but the click listener below is still
                // attached.
                if (salaryBean != null) {
                    String name = salaryBean.getName();
                    boolean selected = salaryBean.isSelected();
                    helper.setText(R.id.tv_salary, name);
                    TextView textView = helper.getView(R.id.tv_salary);
                    if (selected) {
                        textView.setTextColor(getResources().getColor(R.color.application_theme_blue));
                        textView.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.home_empty_color));
                        textView.setBackgroundResource(R.drawable.text_view_bg_gray);
                    }
                }
                // The listener is set again on every bind, replacing the previous one on a
                // recycled view, so each cell has exactly one handler.
                helper.getView(R.id.tv_salary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, not when the cell was bound,
                        // so it matches the cell's current place in the list.
                        int adapterPosition = helper.getAdapterPosition();
                        List data = getData();
                        // Single selection: for example, tapping the third cell (position 2) sets
                        // index 2 selected and clears indices 0, 1, 3, 4 and 5.
                        for (int i = 0; i < data.size(); i++) {
                            SalaryBean value = (SalaryBean) data.get(i);
                            if (i == adapterPosition) {
                                value.setSelected(true);
                                tempBean = value;
                            } else {
                                value.setSelected(false);
                            }
                        }
                        // A full refresh is needed because the previously selected cell, wherever
                        // it is, must also be redrawn grey.
                        notifyDataSetChanged();
                        tv_confirm.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    }
                });
            }
        };
        recycler.setAdapter(baseQuickAdapter);
        setListener();
    }

    private void setListener() {
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelect();
            }
        });

        // Without a listener a confirm tap does nothing, not even close the popup.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOk(tempBean);
                    dismiss();
                }
            }
        });
    }

    /**
     * Undoes a selection: all flags are cleared, the grid is redrawn, tempBean becomes null and
     * confirm returns to its dark colour, so a later confirm reports null.
     */
    private void resetSelect() {
        // The adapter exists only after onCreate; the null check keeps this safe if it is reached
        // before then.
        if (baseQuickAdapter != null) {
            List<SalaryBean> data = baseQuickAdapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
            }
            baseQuickAdapter.notifyDataSetChanged();
        }
        tempBean = null;
        tv_confirm.setTextColor(context.getResources().getColor(R.color.home_deep_black_color));
    }

    /**
     * 实现此方法返回布局文件
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.salary_shadow_pop_layout;
    }

    /**
     * Must be set before the user taps confirm, or confirm is ignored.
     */
    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(SalaryBean post);
    }

}
