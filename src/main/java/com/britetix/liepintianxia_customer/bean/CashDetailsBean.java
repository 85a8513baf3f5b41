/*
 * Holds a parsed response whose entries sit one level deeper than usual. The list is reached as
 * getData().getData(), and each entry holds an amount, a message, a creation time and a balance.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class CashDetailsBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * money is a double but balance is a String, so the two are read and formatted
             * differently.
             */
            private double money;
            private String msg;
            private String create_time;
            private String balance;

            public double getMoney() {
                return money;
            }

            public String getMsg() {
                return msg;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getBalance() {
                return balance;
            }
        }
    }
}
