/*
 * An event carrying an item id, an is_zan string and a list position. These match the row that
 * MyZoomBean.DataBean lets a screen update in place through setIs_zan and setZan.
 */
package com.britetix.liepintianxia_customer.event;

public class StarZoomEvent {
    private String id;
    private String is_zan;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
