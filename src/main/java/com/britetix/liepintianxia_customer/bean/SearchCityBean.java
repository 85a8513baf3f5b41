/*
 * Holds a server reply whose data is a list of places. Each place has a name, a code, an int
 * level, province and city names, and a city code.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class SearchCityBean {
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
        private String code;
        private int level;
        private String province_name;
        private String city_name;
        private String city_code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public int getLevel() {
            return level;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCity_code() {
            return city_code;
        }

        /**
         * Keeps a no-argument constructor, which Java would otherwise drop once the two-argument
         * constructor below is declared.
         */
        public DataBean() {
        }

        /**
         * Builds a local entry from a city code and name. It fills city_code and city_name, not
         * code and name, so getCode() and getName() return null for such an entry.
         */
        public DataBean(String code, String name) {
            this.city_code = code;
            this.city_name = name;
        }
    }
}
