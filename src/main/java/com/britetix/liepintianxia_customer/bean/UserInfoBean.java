/*
 * Holds the server reply for the current user's profile. data carries an id, a name, a phone, a
 * username, a user_token, a resume_id, an avatar path, several String fields and three ints.
 * Getters only, so the object is read-only once parsed.
 */
package com.britetix.liepintianxia_customer.bean;

public class UserInfoBean {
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

    /**
     * percentage, is_agent and status are ints and read as 0 when the reply omits them. Every
     * String field reads as null in that case, so check for null before comparing text such as
     * is_trend.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String username;
        private String user_token;
        private String resume_id;
        private String headimg;
        /**
         * moneyMy is kept as a String, so any arithmetic needs parsing first, and a non-numeric
         * value fails only at that point.
         */
        private String moneyMy;
        private String mdc;
        private String position;
        private String password;
        private String word;
        private String is_trend;
        private int percentage;
        private int is_agent;
        private int status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public String getUser_token() {
            return user_token;
        }

        public String getResume_id() {
            return resume_id;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getMoneyMy() {
            return moneyMy;
        }

        public String getMdc() {
            return mdc;
        }

        public String getPosition() {
            return position;
        }

        public String getPassword() {
            return password;
        }

        public String getWord() {
            return word;
        }

        public String getIs_trend() {
            return is_trend;
        }

        public int getPercentage() {
            return percentage;
        }

        public int getIs_agent() {
            return is_agent;
        }

        public int getStatus() {
            return status;
        }
    }
}
