/*
 * An event carrying an item id and its list position. position defaults to 0, which is also a
 * valid index, so set it explicitly.
 */
package com.britetix.liepintianxia_customer.event;

public class DeleteZoomEvent {
    private String id;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
