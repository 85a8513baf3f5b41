/*
 * Holds a code, a message and a list of records, each with a string code, creation time and
 * message plus one int field. As in MDCBean, the inner getCode and getMsg return Strings, unlike
 * the outer getCode, which returns an int.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MDCIncomeRecordBean {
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
        private String create_time;
        private String msg;
        private int sz;

        public String getCode() {
            return code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMsg() {
            return msg;
        }

        public int getSz() {
            return sz;
        }
    }
}
