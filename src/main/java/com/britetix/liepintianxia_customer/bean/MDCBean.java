/*
 * Holds a code, a message and a list of entries, each with string id, code, message and creation
 * time plus an int flag. The inner class reuses the names code and msg for String fields, so
 * getData().get(i).getCode() returns a String while the outer getCode returns an int.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class MDCBean {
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
        private String id;
        private String code;
        private String msg;
        private String create_time;
        private int isys;
        /**
         * check and showCheck are the only mutable fields; both start false and are set by
         * callers.
         */
        private boolean check;
        private boolean showCheck;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIsys() {
            return isys;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isShowCheck() {
            return showCheck;
        }

        public void setShowCheck(boolean showCheck) {
            this.showCheck = showCheck;
        }
    }
}
