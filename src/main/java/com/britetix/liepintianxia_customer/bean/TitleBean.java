/*
 * A mutable entry for a multi-type list. getItemType returns whatever setItemType stored, which is
 * 0 until then, so set it before the item reaches the adapter.
 */
package com.britetix.liepintianxia_customer.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TitleBean implements MultiItemEntity {
    private int itemType;
    private int subItemType;
    private String content;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSubItemType(int subItemType) {
        this.subItemType = subItemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
