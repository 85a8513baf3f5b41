/*
 * Holds a code, a message and a flat list of records, each combining a person's name, phone, sex,
 * head image and an int stat with the work, company, reward and reward type strings of one entry.
 * Unlike MyRewardAllBean, people are not nested under a reward entry; each record carries the work
 * and company details itself.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MyRewardEmployBean {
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
        private String name;
        private String phone;
        private String work;
        private String company;
        /**
         * reward is a String here, so it must be parsed before it can be added up.
         */
        private String reward;
        private String reward_type;
        private String create_time;
        private int sex;
        private String headimg;
        private int stat;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getWork() {
            return work;
        }

        public String getCompany() {
            return company;
        }

        public String getReward() {
            return reward;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getSex() {
            return sex;
        }

        public String getHeadimg() {
            return headimg;
        }

        public int getStat() {
            return stat;
        }
    }
}
