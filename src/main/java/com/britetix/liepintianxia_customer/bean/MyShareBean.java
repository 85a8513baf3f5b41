/*
 * Holds a code, a message and one nested record of four int counts: share, shareAll, shareMoney
 * and agentMoney. Because they are ints, the money values hold whole numbers only, and all four
 * read as 0 when unset.
 */
package com.britetix.liepintianxia_customer.bean;

public class MyShareBean {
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
        private int share;
        private int shareAll;
        private int shareMoney;
        private int agentMoney;

        public int getShare() {
            return share;
        }

        public int getShareAll() {
            return shareAll;
        }

        public int getShareMoney() {
            return shareMoney;
        }

        public int getAgentMoney() {
            return agentMoney;
        }
    }
}
