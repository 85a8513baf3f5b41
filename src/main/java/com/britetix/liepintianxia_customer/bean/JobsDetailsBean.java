/*
 * Holds a code, a message and one detailed job record with salary bounds, text details, several
 * string flags and a nested company record. The outer type and DataBean are read through getters
 * only and never assign their fields, so each value is whatever was placed in the object from
 * outside. Company information sits one level down in CompanyBean, reached through
 * getData().getCompany().
 */
package com.britetix.liepintianxia_customer.bean;

public class JobsDetailsBean {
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
     * Unlike the list beans, data here is a single DataBean rather than a list, so a missing
     * record shows up as null from getData instead of as an empty list.
     */
    public static class DataBean {
        private String user_id;
        private int is;
        private String issc;
        private String title;
        private String position;
        private String add;
        private String address;
        private String cont;
        private String education;
        private String experience;
        private String create_time;
        private String update_time;
        /**
         * min and max are doubles; nothing here orders them or checks that they were set, so an
         * unset pair reads as 0.0 and 0.0.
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
        private String x;
        private String y;
        /**
         * company is an object here, not a String as in the other job beans, so the company name
         * is read as getCompany().getCompany().
         */
        private CompanyBean company;

        public String getUser_id() {
            return user_id;
        }

        public int getIs() {
            return is;
        }

        public String getIssc() {
            return issc;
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

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public CompanyBean getCompany() {
            return company;
        }

        /**
         * CompanyBean has its own title and user_id, separate from the same-named fields on
         * DataBean; each getter returns only its own field, with no fallback to the outer record.
         */
        public static class CompanyBean {
            private String title;
            private String company;
            private String numName;
            private String typeName;
            private String headimg;
            private String user_id;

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

            public String getHeadimg() {
                return headimg;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
