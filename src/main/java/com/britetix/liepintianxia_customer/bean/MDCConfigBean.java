/*
 * Holds a code, a message and one nested record whose money value is kept as a String, so callers
 * must parse it before doing arithmetic.
 */
package com.britetix.liepintianxia_customer.bean;

public class MDCConfigBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
