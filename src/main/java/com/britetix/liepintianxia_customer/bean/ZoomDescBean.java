/*
 * Holds the server reply for a header with a remark, an avatar, a name and trendImg, where data is
 * one object, not a list. DataBean always reports MyZoomAdapter.ZOOM_TITLE, so it can share an
 * adapter list with MyZoomBean posts (ZOOM_LIST) and is drawn with the header layout.
 */
package com.britetix.liepintianxia_customer.bean;

import com.britetix.liepintianxia_customer.adapter.MyZoomAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ZoomDescBean {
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

    public static class DataBean implements MultiItemEntity {
        private String remark;
        private String headimg;
        private String name;
        private String trendImg;

        public String getRemark() {
            return remark;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getName() {
            return name;
        }

        public String getTrendImg() {
            return trendImg;
        }

        @Override
        public int getItemType() {
            return MyZoomAdapter.ZOOM_TITLE;
        }
    }
}
