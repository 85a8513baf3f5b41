/*
 * Holds a parsed response whose data carries four int values, td, dms, yly and sc.
 */
package com.britetix.liepintianxia_customer.bean;

public class CVOperateBaen {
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
        /**
         * All four are ints, so a value the response leaves out reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int td;
        private int dms;
        private int yly;
        private int sc;

        public int getTd() {
            return td;
        }

        public int getDms() {
            return dms;
        }

        public int getYly() {
            return yly;
        }

        public int getSc() {
            return sc;
        }
    }
}
