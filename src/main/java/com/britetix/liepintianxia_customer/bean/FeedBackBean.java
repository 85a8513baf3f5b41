/*
 * Carries only a code and a message, with no payload, read through getters.
 */
package com.britetix.liepintianxia_customer.bean;

public class FeedBackBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
