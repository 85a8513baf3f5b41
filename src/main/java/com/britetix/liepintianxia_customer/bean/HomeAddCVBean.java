package com.britetix.liepintianxia_customer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeAddCVBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 4;
    }
}
