/*
 * Holds a parsed response whose entry list is reached as getData().getData(); each entry has a
 * bank name, an amount, a creation time and an int stat.
 */
package com.britetix.liepintianxia_customer.bean;

import java.io.Serializable;
import java.util.List;

public class CashOutRecordBean {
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

        /**
         * Only the entries implement Serializable, so a single entry can be passed on by Java
         * serialization while the wrappers cannot; money here is a String, unlike the double in
         * CashDetailsBean.
         */
        public static class DataBean implements Serializable {
            private String bankName;
            private String money;
            private String create_time;
            private int stat;

            public String getBankName() {
                return bankName;
            }

            public String getMoney() {
                return money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getStat() {
                return stat;
            }
        }
    }
}
