/*
 * Holds a code, a message and a list of reward entries, each with work and company strings, int
 * reward and sum values, a creation time and a nested list of people records. Each person record
 * has a name, phone, creation time, head image and three int codes. Both nested levels are
 * Serializable, so one entry together with its people list can be written by Java serialization.
 */
package com.britetix.liepintianxia_customer.bean;

import java.io.Serializable;
import java.util.List;

public class MyRewardAllBean {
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

    public static class DataBean implements Serializable {
        private String work;
        private String company;
        /**
         * reward and sum are ints, while MyRewardEmployBean keeps reward as a String, so the same
         * name needs different handling in the two beans.
         */
        private int reward;
        private int sum;
        private String create_time;
        private List<ListBean> list;

        public String getWork() {
            return work;
        }

        public String getCompany() {
            return company;
        }

        public int getReward() {
            return reward;
        }

        public int getSum() {
            return sum;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String phone;
            private String create_time;
            private int sex;
            private int istd;
            private int stat;
            private String headimg;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getSex() {
                return sex;
            }

            public int getIstd() {
                return istd;
            }

            public int getStat() {
                return stat;
            }

            public String getHeadimg() {
                return headimg;
            }
        }
    }
}
