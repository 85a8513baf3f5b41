/*
 * Holds a code, a message and a list of entries, each with a job id, text fields such as day,
 * week, address, phone and content, and a nested WorkinfoBean with company and salary details.
 * These classes define getters and never assign their fields, so any string or the nested object
 * may be null.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class InterViewBean {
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
        private String work_id;
        private String work;
        private String day;
        private String week;
        private String his;
        private String address;
        private String phone;
        private String cont;
        private String create_time;
        /**
         * workinfo is a separate object, so company and salary data take two calls, getWorkinfo
         * and then the nested getter, with a null check between them.
         */
        private WorkinfoBean workinfo;

        public String getWork_id() {
            return work_id;
        }

        public String getWork() {
            return work;
        }

        public String getDay() {
            return day;
        }

        public String getWeek() {
            return week;
        }

        public String getHis() {
            return his;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getCont() {
            return cont;
        }

        public String getCreate_time() {
            return create_time;
        }

        public WorkinfoBean getWorkinfo() {
            return workinfo;
        }

        public static class WorkinfoBean {
            private String company;
            private int ismy;
            /**
             * min and max are ints in this type, whereas the other job beans store them as
             * doubles, so only whole numbers fit here.
             */
            private int min;
            private int max;
            private String is_salary;

            public String getCompany() {
                return company;
            }

            public int getIsmy() {
                return ismy;
            }

            public int getMin() {
                return min;
            }

            public int getMax() {
                return max;
            }

            public String getIs_salary() {
                return is_salary;
            }
        }
    }
}
