/*
 * An event carrying a single id, which is null until setId is called.
 */
package com.britetix.liepintianxia_customer.event;

public class CancelSellEvent {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
