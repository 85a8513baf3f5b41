/*
 * A drop-down popup for choosing one of nine preset ranges, each stored as a SalaryBean with a
 * lower and upper bound, in a three-column grid. It follows the same flow as the post-time popup.
 * Taps select a single entry into tempBean and turn confirm blue, reset clears it, and confirm
 * hands tempBean, possibly null, to the listener and closes. cancel is a public way for the caller
 * to close the popup without reporting a choice.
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

public class SalaryShadowPopupView extends PartShadowPopupView {
    private RecyclerView recycler;
    private BaseQuickAdapter baseQuickAdapter;
    private List<SalaryBean> salaryList = new ArrayList<>();
    private Context context;
    private TextView tv_reset, tv_confirm;
    private OnOkListener listener;
    /**
     * Holds the last tapped range, or null before any tap or after a reset.
     */
    private SalaryBean tempBean;

    public SalaryShadowPopupView(@NonNull Context context) {
        super(context);
        this.context = context;
        // The first entry uses -1 for both bounds, unlike the others, whose bounds are
        // non-negative. Each range's lower bound equals the previous range's upper bound, for
        // example 3000 to 5000 followed by 5000 to 8000, so adjacent ranges touch.
        salaryList.add(new SalaryBean("不限", -1, -1));
        salaryList.add(new SalaryBean("3千以下", 0, 3000));
        salaryList.add(new SalaryBean("3-5千", 3000, 5000));
        salaryList.add(new SalaryBean("5-8千", 5000, 8000));
        salaryList.add(new SalaryBean("0.8-1.2万", 8000, 12000));
        salaryList.add(new SalaryBean("1.2-2万", 12000, 20000));
        salaryList.add(new SalaryBean("2-3万", 20000, 30000));
        salaryList.add(new SalaryBean("3-5万", 30000, 50000));
        // The last range is capped at 100000 rather than left open, and nine entries fill three
        // full rows of three.
        salaryList.add(new SalaryBean("5万以上", 50000, 100000));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycler = findViewById(R.id.recycler);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        // Reuses the salary item layout, with the same tv_salary id as the post-time popup.
        baseQuickAdapter = new BaseQuickAdapter(R.layout.salary_select_item_layout, salaryList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                SalaryBean salaryBean = (SalaryBean) item;
                // A null item is left unstyled, but it still receives a click listener below.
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

                // The listener is re-attached on every bind, so a recycled cell never keeps a
                // handler from its earlier position.
                helper.getView(R.id.tv_salary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time. For example, tapping the cell labelled
                        // with bounds 3000 and 5000 gives position 2, so that bean becomes
                        // tempBean.
                        int adapterPosition = helper.getAdapterPosition();
                        List data = getData();
                        for (int i = 0; i < data.size(); i++) {
                            SalaryBean value = (SalaryBean) data.get(i);
                            if (i == adapterPosition) {
                                value.setSelected(true);
                                tempBean = value;
                            } else {
                                value.setSelected(false);
                            }
                        }
                        // A full refresh, so both the newly selected cell and the previously
                        // selected one are restyled.
                        notifyDataSetChanged();
                        // Confirm turns blue only after a selection; resetSelect sets it back to
                        // dark.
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

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is ignored until setOnOkListener has been called.
                if (listener != null) {
                    listener.onOk(tempBean);
                    dismiss();
                }
            }
        });
    }

    /**
     * Closes the popup without calling the listener; the current selection flags and tempBean are
     * left unchanged.
     */
    public void cancel() {
        dismiss();
    }

    /**
     * Clears every bean's flag and tempBean, so a confirm right after a reset reports null.
     */
    private void resetSelect() {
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

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(SalaryBean salary);
    }
}
