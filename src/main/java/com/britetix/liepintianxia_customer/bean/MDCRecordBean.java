/*
 * Holds a code, a message and one DataBean whose only content is a list of ListBean records, each
 * pairing a money_id string with a nested MoneyInfoBean. Reaching a record's code takes
 * getData().getList().get(i).getMoneyInfo().getCode(), and each step returns only what was stored,
 * so a null at any level stops the chain.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MDCRecordBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String money_id;
            private MoneyInfoBean moneyInfo;

            public String getMoney_id() {
                return money_id;
            }

            public MoneyInfoBean getMoneyInfo() {
                return moneyInfo;
            }

            public static class MoneyInfoBean {
                private String code;
                private String create_time;
                private String user_id;
                /**
                 * isys is an int here, like the int isys in MDCBean.DataBean.
                 */
                private int isys;

                public String getCode() {
                    return code;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getUser_id() {
                    return user_id;
                }

                public int getIsys() {
                    return isys;
                }
            }
        }
    }
}
