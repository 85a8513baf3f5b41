/*
 * Holds a server reply whose data is a list of entries. Each entry has an int type, a creation
 * time, a user_id string and a nested CompanyBean.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class StarToMeBean {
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
        private String create_time;
        private String user_id;
        private CompanyBean company;

        public int getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public CompanyBean getCompany() {
            return company;
        }

        /**
         * Nested object with company, num, type and headimg, all kept as Strings. Its type is text
         * while the outer entry's type is an int, so the two can't be compared directly.
         * getCompany() is null when the entry has no company object.
         */
        public static class CompanyBean {
            private String company;
            private String num;
            private String type;
            private String headimg;

            public String getCompany() {
                return company;
            }

            public String getNum() {
                return num;
            }

            public String getType() {
                return type;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
