/*
 * An event carrying one boolean set through setShow, false until it is set.
 */
package com.britetix.liepintianxia_customer.event;

public class NewNoticeEvent {
    private boolean show;

    public void setShow(boolean show) {
        this.show = show;
    }
}
