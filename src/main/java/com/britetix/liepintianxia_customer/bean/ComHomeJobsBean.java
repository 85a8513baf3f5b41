/*
 * Holds a response with an int code, a message and a list of job entries, each carrying salary
 * bounds, flags and text details for one posting. The classes expose only getters and never assign
 * any field themselves, so every value comes from outside them, and a null list or null string is
 * returned as it is.
 */
package com.britetix.liepintianxia_customer.bean;

import java.io.Serializable;
import java.util.List;

public class ComHomeJobsBean {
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
        /**
         * min and max are doubles, so a value with a fraction keeps it; nothing here checks that
         * min is not above max.
         */
        private double min;
        private double max;
        private int ismy;
        private String is_salary;
        private String company;
        private String education;
        private String experience;
        private String title;
        private String address;

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public int getIsmy() {
            return ismy;
        }

        public String getIs_salary() {
            return is_salary;
        }

        public String getCompany() {
            return company;
        }

        public String getEducation() {
            return education;
        }

        public String getExperience() {
            return experience;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }
    }
}
