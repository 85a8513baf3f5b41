/*
 * Pairs an int image value with an int type, both fixed in the constructor and read back through
 * getters.
 */
package com.britetix.liepintianxia_customer.bean;

public class MDCGetBean {
    private int img;
    private int type;

    public MDCGetBean(int img, int type) {
        this.img = img;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public int getType() {
        return type;
    }
}
