package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.britetix.liepintianxia_customer.common.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 圆形图片加载
 */
public class GlideUtils {

    /**
     * url is a path on the file host, e.g. "/uploads/a.jpg"; empty shows the error image.
     */
    public static void inToRoundImg(Context context, String url, int placeholder, int error, ImageView imageView) {
        String path = null;
        if (!TextUtils.isEmpty(url)) {
            // Anything starting with "http", including https, is a full URL; other values get the
            // file host prepended.
            path = url.startsWith("http") ? url : Constants.IPADDRESS_FILE + url;
        }
        inToRoundImgByWholePath(context, path, placeholder, error, imageView);
    }

    /**
     * path is used as it is: a local file path or a full URL.
     */
    public static void inToRoundImgByWholePath(Context context, String path, int placeholder, int error, ImageView imageView) {
        // circleCrop makes the image round; placeholder shows while loading, error when loading
        // fails.
        RequestOptions options = new RequestOptions().circleCrop().placeholder(placeholder).error(error);
        // Glide.with ties the request to the lifecycle of the given context.
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
