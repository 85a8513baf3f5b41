/*
 * Holds a server reply whose data is an object that wraps a second data list, so the notices are
 * reached through getData().getData(). Either level is null when the reply omits it. Each notice
 * carries a name, a description, a creation time, an image and a url.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class NoticeBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String describe;
            private String create_time;
            private String img;
            private String url;

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
