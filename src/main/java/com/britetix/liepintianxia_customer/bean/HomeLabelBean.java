package com.britetix.liepintianxia_customer.bean;

public class HomeLabelBean {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
