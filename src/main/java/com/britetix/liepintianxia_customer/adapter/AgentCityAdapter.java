/*
 * Binds one city row that can expand into a nested list of its counties, shown by
 * AgentAreaAdapter. The expanded state lives in the bean's show flag, so it is restored whenever
 * the row is bound again after recycling. Tapping ll_city toggles that flag, the nested list's
 * visibility and the arrow's rotation together. Tapping the city name posts an AgentCityEvent with
 * the city's name and code on the default EventBus. A county tap posts the same event type from
 * the nested adapter, so one subscriber receives either kind of choice.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.AgentAddressBean;
import com.britetix.liepintianxia_customer.event.AgentCityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgentCityAdapter extends BaseQuickAdapter<AgentAddressBean.DataBean.CityListBean,BaseViewHolder> {
    private Context context;
    public AgentCityAdapter(int layoutResId, @Nullable List<AgentAddressBean.DataBean.CityListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AgentAddressBean.DataBean.CityListBean item) {
        holder.setText(R.id.tv_city,item.getName());
        final RecyclerView recyclerView = holder.getView(R.id.rv_area);
        // A new LinearLayoutManager, and below it a new AgentAreaAdapter, is created on every
        // bind, so the nested list is rebuilt each time the row is rebound.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final ImageView iv_state = holder.getView(R.id.iv_state);

        List<AgentAddressBean.DataBean.CityListBean.CountyListBean> areas = item.getCountyList();
        // With a null or empty county list the adapter is removed, so a recycled holder does not
        // keep the previous city's counties.
        if(areas!=null&&areas.size()>0){
            AgentAreaAdapter adapter = new AgentAreaAdapter(R.layout.area_agent_item_layout,areas,context);
            recyclerView.setAdapter(adapter);
        }else{
            recyclerView.setAdapter(null);
        }




        // Visibility and the arrow are restored from the bean so a recycled view matches this city.
        if(item.isShow()){
            recyclerView.setVisibility(View.VISIBLE);
            iv_state.setRotation(180);
        }else{
            recyclerView.setVisibility(View.GONE);
            iv_state.setRotation(0);
        }

        holder.getView(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click changes the views and the bean flag together. Without setShow, the
                // next rebind would restore the old state from the bean.
                if(item.isShow()){
                    recyclerView.setVisibility(View.GONE);
                    iv_state.setRotation(0);
                    item.setShow(false);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_state.setRotation(180);
                    item.setShow(true);
                }
            }
        });

        // Selecting the city posts the same AgentCityEvent type as a county tap, filled with the
        // city's own name and code.
        holder.getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentCityEvent agentCityEvent = new AgentCityEvent();
                agentCityEvent.setName(item.getName());
                agentCityEvent.setCode(item.getCode());
                EventBus.getDefault().post(agentCityEvent);
            }
        });
    }
}
