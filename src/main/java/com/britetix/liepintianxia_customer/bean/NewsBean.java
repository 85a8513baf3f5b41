/*
 * Holds a server reply whose data is a list of named sections. Each section holds a list of
 * articles with a name, a description, a creation time, a url and an image. Callers walk it as
 * getData(), then getList() on each section, and either list is null when the reply omits it.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class NewsBean {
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
        /**
         * show is the only field with a setter, so a screen can toggle a section's state locally.
         * A parser leaves it false when the reply has no show key.
         */
        private boolean show;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String describe;
            private String create_time;
            private String url;
            private String img;

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
