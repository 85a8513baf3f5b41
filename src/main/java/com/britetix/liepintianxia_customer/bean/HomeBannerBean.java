/*
 * Holds a code, a message and a list of banner entries, each with one image string.
 * HomeBannerListBean reuses the nested DataBean to feed a banner row in the home list.
 */
package com.britetix.liepintianxia_customer.bean;

import java.util.List;

public class HomeBannerBean {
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
        private String img;

        public String getImg() {
            return img;
        }
    }
}
