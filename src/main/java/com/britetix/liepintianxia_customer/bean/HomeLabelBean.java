/*
 * Pairs an int image value with a name, both fixed at construction since there are no setters.
 */
package com.britetix.liepintianxia_customer.bean;

public class HomeLabelBean {
    private int img;
    private String name;

    public HomeLabelBean(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
