/*
 * Holds a parsed response with a code, a message and a data object of two values, money and num.
 */
package com.britetix.liepintianxia_customer.bean;

public class AgentConfigBean {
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
         * Both are Strings, so they must be parsed before any arithmetic.
         */
        private String money;
        private String num;

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }
    }
}
