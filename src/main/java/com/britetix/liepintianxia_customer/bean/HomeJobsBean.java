/*
 * Holds a code, a message and a list of job postings, where each posting is itself a row for the
 * multi-type home list. The fields that arrive with a posting have only getters, while post and
 * page have setters, so callers can mark a posting and record a page number on it afterwards.
 * Because DataBean is both MultiItemEntity and Serializable, the same object can go straight into
 * the adapter's data and can also be written by Java serialization.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.HomeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class HomeJobsBean {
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

    /**
     * Every instance reports HomeAdapter.HOME_JOBS whatever its data, so all postings share one
     * row type. Serialization covers every field, since each one is a String or a primitive.
     */
    public static class DataBean implements MultiItemEntity, Serializable {
        /**
         * id is a String, not a number, so comparing two postings' ids needs equals rather than
         * ==.
         */
        private String id;
        private String user_id;
        private String title;
        private String position;
        private String add;
        private String address;
        private String cont;
        private String company;
        private String headimg;
        private String education;
        private String experience;
        private String create_time;
        private String update_time;
        /**
         * min and max are doubles and are not checked against each other here.
         */
        private double min;
        private double max;
        private int ismy;
        private String is_salary;
        private String isjz;
        private String is_urgent;
        private String is_reward;
        private String reward;
        private String reward_type;
        private int is;
        /**
         * post and page are the only mutable fields; they start as false and 0 until a caller sets
         * them.
         */
        private boolean post;
        private int page;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPosition() {
            return position;
        }

        public String getAdd() {
            return add;
        }

        public String getAddress() {
            return address;
        }

        public String getCont() {
            return cont;
        }

        public String getCompany() {
            return company;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getEducation() {
            return education;
        }

        public String getExperience() {
            return experience;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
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

        public String getIs_salary() {
            return is_salary;
        }

        public String getIsjz() {
            return isjz;
        }

        public String getIs_urgent() {
            return is_urgent;
        }

        public String getIs_reward() {
            return is_reward;
        }

        public String getReward() {
            return reward;
        }

        public String getReward_type() {
            return reward_type;
        }

        public int getIs() {
            return is;
        }

        public boolean isPost() {
            return post;
        }

        public void setPost(boolean post) {
            this.post = post;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        @Override
        public int getItemType() {
            return HomeAdapter.HOME_JOBS;
        }
    }
}
