/*
 * Row for the home list tagged HomeAdapter.HOME_EMPTY; its empty flag is fixed at construction,
 * since there is no setter, and is read back through isEmpty.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.HomeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeEmptyBean implements MultiItemEntity {
    private boolean empty;

    public HomeEmptyBean(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    public int getItemType() {
        return HomeAdapter.HOME_EMPTY;
    }
}
