/*
 * An event carrying one boolean flag, which is false until setNew(true) is called.
 */
package com.britetix.liepintianxia_customer.event;

public class HomeRecommendNewEvent {
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
