/*
 * Holds a parsed response whose data is a three-level tree: each DataBean has a name, a code and a
 * cityList, and each CityListBean has a countyList of name and code leaves. Only the show flags on
 * the first two levels have setters, so they are the only state that can change after parsing;
 * when absent they read as false.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class AgentAddressBean {
    private int code;
    private String msg;
    /**
     * data and each nested list are null rather than empty when the response omits them.
     */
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
        private boolean show;
        private List<CityListBean> cityList;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * Changing show here touches only this node; its cityList entries keep their own flags.
         */
        public void setShow(boolean show) {
            this.show = show;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private String name;
            private String code;
            private boolean show;
            private List<CountyListBean> countyList;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public List<CountyListBean> getCountyList() {
                return countyList;
            }

            public static class CountyListBean {
                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
