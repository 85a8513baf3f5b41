/*
 * Holds a parsed server reply made of code, msg and data, where data is a list of DataBean rows.
 * Each row carries a name, a phone, several int counters, a creation time and an avatar path. The
 * class has getters only, so the fields are filled by a parser that sets them by name, such as
 * Gson, and create_time must match the reply's key exactly.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MyShareCountBean {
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

    /**
     * One row of the list. The int fields read as 0 when the reply leaves them out, and the String
     * fields read as null.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private int num;
        private int all;
        private String create_time;
        private int is;
        private int gsrz;
        private int percentage;
        private int workNum;
        private String headimg;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public int getNum() {
            return num;
        }

        public int getAll() {
            return all;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs() {
            return is;
        }

        public int getGsrz() {
            return gsrz;
        }

        public int getPercentage() {
            return percentage;
        }

        public int getWorkNum() {
            return workNum;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
