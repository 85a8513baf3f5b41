/*
 * Wraps a list of banner entries as one row of the home list, tagged with HomeAdapter.HOME_BANNER
 * as its view type. Callers fill it through setList and setNew; isNew starts as false and the list
 * as null until they are set.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.HomeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeBannerListBean implements MultiItemEntity {
    private List<HomeBannerBean.DataBean> list;
    private boolean isNew;

    public List<HomeBannerBean.DataBean> getList() {
        return list;
    }

    public void setList(List<HomeBannerBean.DataBean> list) {
        this.list = list;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public int getItemType() {
        return HomeAdapter.HOME_BANNER;
    }
}
