/*
 * Holds a server reply whose data is a list of posts, each with text, an image list, a creation
 * time, a zan count and an is_zan string. The setters for zan and is_zan let a screen update one
 * row in place after a change, without fetching the list again.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.MyZoomAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyZoomBean {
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

    public static class DataBean implements MultiItemEntity {
        private String id;
        private String cont;
        private String create_time;
        private int zan;
        private List<String> imglist;
        private String is_zan;

        public String getId() {
            return id;
        }

        public String getCont() {
            return cont;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }

        public List<String> getImglist() {
            return imglist;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        /**
         * Every post reports the fixed MyZoomAdapter.ZOOM_LIST view type. ZoomDescBean's header
         * reports ZOOM_TITLE, so both can sit in one adapter list and each gets its own layout.
         */
        @Override
        public int getItemType() {
            return MyZoomAdapter.ZOOM_LIST;
        }
    }
}
