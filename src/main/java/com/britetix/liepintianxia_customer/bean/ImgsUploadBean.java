/*
 * Holds a code, a message and a nested record with one string, read as getData().getStr(); getData
 * can return null, so callers should check it before calling getStr.
 */
package com.britetix.liepintianxia_customer.bean;

public class ImgsUploadBean {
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
        private String str;

        public String getStr() {
            return str;
        }
    }
}
