/*
 * Holds a code, a message and one payload of three lists: a category tree of positions, a list of
 * education options and a list of experience options. Positions nest three levels deep, with
 * PositionListBean holding CatlistBeanX entries that each hold CatlistBean entries, and every
 * level carries an int id and a catname. Only the top level of the position tree and the education
 * entries have setters, so those are the parts a caller can change after the data arrives.
 */
package com.britetix.liepintianxia_customer.bean;

import java.io.Serializable;
import java.util.List;

public class JobsInfoBean {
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
        private List<PositionListBean> position_list;
        private List<EducationListBean> education_list;
        private List<ExperienceListBean> experience_list;

        public List<PositionListBean> getPosition_list() {
            return position_list;
        }

        public List<EducationListBean> getEducation_list() {
            return education_list;
        }

        public List<ExperienceListBean> getExperience_list() {
            return experience_list;
        }

        /**
         * Implements Serializable, as do both nested levels beneath it, so a whole branch of the
         * tree can be written by Java serialization, provided the catlist lists are serializable
         * list implementations.
         */
        public static class PositionListBean implements Serializable {
            private int id;
            private String catname;
            private List<CatlistBeanX> catlist;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCatname() {
                return catname;
            }

            public void setCatname(String catname) {
                this.catname = catname;
            }

            public List<CatlistBeanX> getCatlist() {
                return catlist;
            }

            /**
             * Middle level of the position tree, with no setters; getCatlist returns the leaf list
             * as stored, which may be null.
             */
            public static class CatlistBeanX implements Serializable {
                private int id;
                private String catname;
                private List<CatlistBean> catlist;

                public int getId() {
                    return id;
                }

                public String getCatname() {
                    return catname;
                }

                public List<CatlistBean> getCatlist() {
                    return catlist;
                }

                public static class CatlistBean implements Serializable {
                    private int id;
                    private String catname;

                    public int getId() {
                        return id;
                    }

                    public String getCatname() {
                        return catname;
                    }
                }
            }
        }

        public static class EducationListBean implements Serializable {
            private int education_id;
            private String name;
            /**
             * select has a setter and starts false on every entry, so a caller can toggle it per
             * option.
             */
            private boolean select;

            public int getEducation_id() {
                return education_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * Experience options use a String id where education options use an int, and this type is
         * not Serializable, unlike the element types of the other two lists.
         */
        public static class ExperienceListBean {
            private String experience_id;
            private String name;

            public String getExperience_id() {
                return experience_id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
