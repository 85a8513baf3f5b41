/*
 * Holds one parsed response whose data describes a CV: personal details, a wanted position and pay
 * range, free text, and lists of work and education entries. All fields are private, and only
 * headimg has a setter, so values get in only through reflection or deserialization, and absent
 * ones keep Java defaults. DataBean and both list item types implement Serializable, so a DataBean
 * can be written as a whole.
 */
package com.britetix.liepintianxia_customer.bean;

import java.io.Serializable;
import java.util.List;

public class CVInfoBean {
    /**
     * An absent code reads as 0 and an absent msg as null.
     */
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
     * Java serialization needs every object reached through the fields to be Serializable, so both
     * nested item classes implement it too. Without that, writing a DataBean with non-empty lists
     * would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String name;
        /**
         * sex is an int, so an absent value reads as 0, while age and birthday are Strings and
         * read as null.
         */
        private int sex;
        private String birthday;
        private String age;
        private String phone;
        private String email;
        private String address;
        private int is;
        /**
         * education is held both as text and as the int education_id; these are separate fields
         * and nothing here keeps them consistent.
         */
        private String education;
        private int education_id;
        private String gzjy;
        private String joinTime;
        private String update_time;
        private String position;
        private String positionName;
        private String city;
        /**
         * min and max are Strings here, so they must be parsed before any numeric comparison; in
         * CollectJobBean, fields with the same names are doubles.
         */
        private String min;
        private String max;
        /**
         * ismy and isyc are ints while isjz is a String, so an absent isjz reads as null rather
         * than 0.
         */
        private int ismy;
        private String isjz;
        private int isyc;
        private String headimg;
        private String cont;
        private String skill;
        private List<ExperienceListBean> experienceList;
        private List<EducationListBean> educationList;

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public int getIs() {
            return is;
        }

        public String getEducation() {
            return education;
        }

        public int getEducation_id() {
            return education_id;
        }

        public String getGzjy() {
            return gzjy;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getCity() {
            return city;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public int getIsmy() {
            return ismy;
        }

        public String getIsjz() {
            return isjz;
        }

        public int getIsyc() {
            return isyc;
        }

        public String getHeadimg() {
            return headimg;
        }

        /**
         * The only setter in this class, so headimg is the one field that can be replaced after
         * parsing.
         */
        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getCont() {
            return cont;
        }

        public String getSkill() {
            return skill;
        }

        /**
         * Both lists are null, not empty, when the response omits them.
         */
        public List<ExperienceListBean> getExperienceList() {
            return experienceList;
        }

        public List<EducationListBean> getEducationList() {
            return educationList;
        }

        public static class ExperienceListBean implements Serializable {
            private String id;
            private String company;
            private String title;
            private String start_time;
            private String end_time;
            private String cont;

            public String getId() {
                return id;
            }

            public String getCompany() {
                return company;
            }

            public String getTitle() {
                return title;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCont() {
                return cont;
            }
        }

        /**
         * start_time and end_time stay as Strings in both item classes; no date parsing happens
         * here.
         */
        public static class EducationListBean implements Serializable {
            private String id;
            private String school;
            private String education;
            private String major;
            private String start_time;
            private String end_time;

            public String getId() {
                return id;
            }

            public String getSchool() {
                return school;
            }

            public String getEducation() {
                return education;
            }

            public String getMajor() {
                return major;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
