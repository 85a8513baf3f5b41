/*
 * Holds a parsed response whose data is a list of entries, each with a creation time and a nested
 * info object describing a job: id, title, company, pay fields and flags.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class CollectJobBean {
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
        private String create_time;
        /**
         * info is null when an entry omits it, so it must be checked before its getters are
         * called.
         */
        private InfoBean info;

        public String getCreate_time() {
            return create_time;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String title;
            private String company;
            private String is_salary;
            private String isjz;
            /**
             * min and max are doubles, so absent values read as 0.0; is_salary and isjz are
             * Strings and read as null instead.
             */
            private double min;
            private double max;
            private int ismy;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCompany() {
                return company;
            }

            public String getIs_salary() {
                return is_salary;
            }

            public String getIsjz() {
                return isjz;
            }

            public double getMin() {
                return min;
            }

            public double getMax() {
                return max;
            }

            public int getIsmy() {
                return ismy;
            }
        }
    }
}
