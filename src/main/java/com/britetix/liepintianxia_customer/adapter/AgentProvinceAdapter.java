/*
 * Top level of a province, city and county picker. Each province row can expand into an
 * AgentCityAdapter list, which in turn nests AgentAreaAdapter lists. Expansion is kept in each
 * bean's show flag and restored on every bind. Expanding a province goes through refreshItem,
 * which collapses the other provinces and rebinds the whole list. Collapsing touches only the
 * tapped row. Tapping a province name posts an AgentCityEvent with its name and code, the same
 * event type that cities and counties post.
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

public class AgentProvinceAdapter extends BaseQuickAdapter<AgentAddressBean.DataBean,BaseViewHolder> {
    private Context context;
    public AgentProvinceAdapter(int layoutResId, @Nullable List<AgentAddressBean.DataBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AgentAddressBean.DataBean item) {
        // Only the row at adapter position 0 shows the ll_title header and every other row hides
        // it, so a recycled first row that moves elsewhere loses the header.
        if(holder.getAdapterPosition()==0){
            holder.getView(R.id.ll_title).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.ll_title).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_province,item.getName());
        final RecyclerView rv_city = holder.getView(R.id.rv_city);
        rv_city.setLayoutManager(new LinearLayoutManager(context));
        final ImageView iv_state = holder.getView(R.id.iv_state);

        List<AgentAddressBean.DataBean.CityListBean> citys = item.getCityList();
        // Without cities the adapter is removed, so a recycled row shows no other province's cities.
        if(citys!=null&&citys.size()>0){
            AgentCityAdapter adapter = new AgentCityAdapter(R.layout.city_agent_item_layout,citys,context);
            rv_city.setAdapter(adapter);
        }else{
            rv_city.setAdapter(null);
        }

        // The arrow is at 180 degrees when the row is expanded and at 0 when it is collapsed.
        if(item.isShow()){
            rv_city.setVisibility(View.VISIBLE);
            iv_state.setRotation(180);
        }else{
            rv_city.setVisibility(View.GONE);
            iv_state.setRotation(0);
        }

        holder.getView(R.id.ll_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.isShow()){
                    rv_city.setVisibility(View.GONE);
                    iv_state.setRotation(0);
                    item.setShow(false);
                }else{
                    rv_city.setVisibility(View.VISIBLE);
                    iv_state.setRotation(180);
                    item.setShow(true);
                    // The notifyDataSetChanged inside refreshItem rebinds every row, this one
                    // included, so the views follow the flags just set.
                    refreshItem(item.getName());
                }
            }
        });

        holder.getView(R.id.tv_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentCityEvent agentCityEvent = new AgentCityEvent();
                agentCityEvent.setName(item.getName());
                agentCityEvent.setCode(item.getCode());
                EventBus.getDefault().post(agentCityEvent);
            }
        });
    }

    /**
     * Matches by name, not by position: every province whose name differs from the given one gets
     * show=false, so a province sharing the tapped name keeps its flag. Example: A is open and B
     * is tapped. The caller sets B true, this loop sets A false, and the full rebind then
     * collapses A on screen.
     */
    private void refreshItem(String name){
        List<AgentAddressBean.DataBean> data = getData();

        if(data!=null&&data.size()>0){

            for(int i=0;i<data.size();i++){

                AgentAddressBean.DataBean dataBean = data.get(i);
                if(!name.equals(dataBean.getName())){
                    dataBean.setShow(false);
                }

            }

        }

        notifyDataSetChanged();
    }
}
