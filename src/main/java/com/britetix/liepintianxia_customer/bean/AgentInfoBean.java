/*
 * Holds a parsed response whose data is a profile: name, phone, head image, user id and wx, all as
 * Strings.
 */
package com.britetix.liepintianxia_customer.bean;

public class AgentInfoBean {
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

    /**
     * Every field is a String with only a getter, so an absent value reads as null and must be
     * checked before it is shown.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String headimg;
        private String user_id;
        private String wx;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getWx() {
            return wx;
        }
    }
}
