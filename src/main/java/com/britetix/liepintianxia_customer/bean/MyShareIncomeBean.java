/*
 * Holds a server reply whose data is a list of entries, each with a message, a creation time and
 * an amount. money is kept as a String, so callers must parse it before doing any arithmetic.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MyShareIncomeBean {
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
        private String msg;
        private String create_time;
        private String money;

        public String getMsg() {
            return msg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
