/*
 * Multi-select district grid shown as a partial-shadow popup. The adapter binds areaList as given,
 * and each bind colors a cell by whether its bean is in the selected set. A tap toggles that
 * membership and redraws the grid. Reset clears the set and stays open, confirm collects the picks
 * and closes, and change-city closes before its callback. Only reset clears the set, so picks stay
 * for the next show of the same instance.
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
import com.britetix.liepintianxia_customer.bean.AreaBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * District filter of the current city, several districts at a time. Confirm passes the picked
 * districts in list order (empty = whole city); "切换城市" hands over to the city picker.
 */
public class CityShadowPopupView extends PartShadowPopupView {
    private Context context;
    private List<AreaBean.DataBean> areaList;
    /**
     * Membership uses the equals and hashCode of AreaBean.DataBean. A HashSet keeps no order,
     * which is why confirm walks the adapter's list instead.
     */
    private Set<AreaBean.DataBean> selected = new HashSet<>();
    private BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder> adapter;
    private TextView tv_change_city, tv_reset, tv_confirm;
    private OnOkListener listener;

    public CityShadowPopupView(@NonNull Context context, List<AreaBean.DataBean> areaList) {
        super(context);
        this.context = context;
        this.areaList = areaList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recycler = findViewById(R.id.recycler);
        tv_change_city = findViewById(R.id.tv_change_city);
        tv_reset = findViewById(R.id.tv_reset);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Three districts per row.
        recycler.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new BaseQuickAdapter<AreaBean.DataBean, BaseViewHolder>(R.layout.salary_select_item_layout, areaList) {
            @Override
            protected void convert(BaseViewHolder helper, final AreaBean.DataBean item) {
                helper.setText(R.id.tv_salary, item.getName());
                TextView textView = helper.getView(R.id.tv_salary);
                // Colors are reapplied on every bind because recycled cells keep the look of the
                // item they last showed.
                if (selected.contains(item)) {
                    textView.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
                    textView.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.home_empty_color));
                    textView.setBackgroundResource(R.drawable.text_view_bg_gray);
                }
                // A tap toggles the district.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // remove returns false when the district was not picked, so one call
                        // decides between unpicking and picking.
                        if (!selected.remove(item)) {
                            selected.add(item);
                        }
                        // Redraws every cell so the tapped one changes color. The picked set
                        // drives the look, not the cell itself.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        tv_change_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the callback, and the picked set is left as it is.
                dismiss();
                if (listener != null) {
                    listener.onChangeCity();
                }
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every pick and redraws, but keeps the popup open and calls no listener.
                selected.clear();
                adapter.notifyDataSetChanged();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<AreaBean.DataBean> picked = new ArrayList<>();
                // Walks the list rather than the set so the result keeps list order. E.g. with the
                // list A, B, C, picks made as C then A arrive as A, C.
                for (AreaBean.DataBean bean : adapter.getData()) {
                    if (selected.contains(bean)) {
                        picked.add(bean);
                    }
                }
                dismiss();
                if (listener != null) {
                    listener.onOk(picked);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.city_shadow_pop_layout;
    }

    public void setOnOkListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk(List<AreaBean.DataBean> data);

        void onChangeCity();
    }
}
