/*
 * Holds a parsed response whose data is a flat list of code and name pairs; the list is null
 * rather than empty when the response omits it.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class AreaBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
