/*
 * Holds a parsed response whose data pairs a head image with a companyInfo object of company
 * details, such as names, phone, images, contact person, address, text, url and code. Every field
 * is private with only a getter, so values get in only through reflection or deserialization.
 */
package com.britetix.liepintianxia_customer.bean;

public class ComHomeBean {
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

    public static class DataBean {
        private String headimg;
        /**
         * companyInfo is null when the response omits it, so it must be checked before any company
         * field is read.
         */
        private CompanyInfoBean companyInfo;

        public String getHeadimg() {
            return headimg;
        }

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        public static class CompanyInfoBean {
            private String title;
            private String company;
            private String numName;
            private String typeName;
            private String phone;
            private String img;
            private String person;
            private String address;
            private String cont;
            /**
             * img and imgs are separate fields, and imgs is a single String rather than a list.
             */
            private String imgs;
            private String url;
            private String code;
            private String x;
            private String y;
            /**
             * wnum is the only int in this class, so an absent value reads as 0, while every other
             * absent field reads as null.
             */
            private int wnum;

            public String getTitle() {
                return title;
            }

            public String getCompany() {
                return company;
            }

            public String getNumName() {
                return numName;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getPhone() {
                return phone;
            }

            public String getImg() {
                return img;
            }

            public String getPerson() {
                return person;
            }

            public String getAddress() {
                return address;
            }

            public String getCont() {
                return cont;
            }

            public String getImgs() {
                return imgs;
            }

            public String getUrl() {
                return url;
            }

            public String getCode() {
                return code;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public int getWnum() {
                return wnum;
            }
        }
    }
}
