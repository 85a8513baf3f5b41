/*
 * A locally built option with a display name and an id. select starts false and changes only when
 * setSelect is called.
 */
package com.britetix.liepintianxia_customer.bean;

public class RewardSortBean {
    private String name;
    private String id;
    private boolean select;

    public RewardSortBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
