/*
 * Holds a code, a message and a list of entries, each an int type paired with a nested
 * MoneyInfoBean that has a string code and creation time. Reading that code takes getData(), then
 * get(i), getMoneyInfo() and getCode(), so callers need a null check on getMoneyInfo before the
 * last step.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MDCOverBean {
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
        private int type;
        private MoneyInfoBean moneyInfo;

        public int getType() {
            return type;
        }

        public MoneyInfoBean getMoneyInfo() {
            return moneyInfo;
        }

        public static class MoneyInfoBean {
            private String code;
            private String create_time;

            public String getCode() {
                return code;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
