/*
 * Holds a server reply whose data has two String fields, is and my. Both stay text, so callers
 * compare them as strings, not numbers.
 */
package com.britetix.liepintianxia_customer.bean;

public class ShareConfigBean {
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
        private String is;
        private String my;

        public String getIs() {
            return is;
        }

        public String getMy() {
            return my;
        }
    }
}
