/*
 * Stateless list item whose only job is to report HomeAdapter.HOME_ADD_CV as its view type to the
 * multi-type adapter.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.HomeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeAddCVBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return HomeAdapter.HOME_ADD_CV;
    }
}
