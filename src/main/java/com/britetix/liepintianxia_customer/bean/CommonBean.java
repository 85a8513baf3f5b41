/*
 * Wraps a code, a message and one nested record holding a head image string, a resume id and a
 * name. There are only getters, and getData returns null whenever no nested record has been set.
 */
package com.britetix.liepintianxia_customer.bean;

public class CommonBean {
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
        private String resume_id;
        private String name;

        public String getHeadimg() {
            return headimg;
        }

        public String getResume_id() {
            return resume_id;
        }

        public String getName() {
            return name;
        }
    }
}
