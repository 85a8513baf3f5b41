/*
 * Wraps a list of HomeLabelBean entries as one home-list row tagged HomeAdapter.HOME_LABEL. The
 * constructor keeps the caller's list reference, so later changes the caller makes to that list
 * show through getLabelBeanList.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.HomeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeLabelListBean implements MultiItemEntity {
    private List<HomeLabelBean> labelBeanList;

    public HomeLabelListBean(List<HomeLabelBean> labelBeanList) {
        this.labelBeanList = labelBeanList;
    }

    public List<HomeLabelBean> getLabelBeanList() {
        return labelBeanList;
    }

    @Override
    public int getItemType() {
        return HomeAdapter.HOME_LABEL;
    }
}
