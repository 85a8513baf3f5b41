/*
 * Shows a list of counties, one row per county name. A tap on the name builds an AgentCityEvent
 * with that county's name and code and posts it on the default EventBus, so any subscriber
 * receives the choice without the adapter holding a reference to it.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.bean.AgentAddressBean;
import com.britetix.liepintianxia_customer.event.AgentCityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgentAreaAdapter extends BaseQuickAdapter<AgentAddressBean.DataBean.CityListBean.CountyListBean,BaseViewHolder> {
    private Context context;
    public AgentAreaAdapter(int layoutResId, @Nullable List<AgentAddressBean.DataBean.CityListBean.CountyListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AgentAddressBean.DataBean.CityListBean.CountyListBean item) {
        holder.setText(R.id.tv_area,item.getName());

        holder.getView(R.id.tv_area).setOnClickListener(new View.OnClickListener() {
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
