/*
 * An event carrying one int position, which reads 0 until it is set.
 */
package com.britetix.liepintianxia_customer.event;

public class HomePageEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
