/*
 * Builds a marker URI for one of three map apps and opens it with an intent bound to that app's
 * package. Callers can check the app with isAvilible first, because startActivity throws
 * ActivityNotFoundException when no installed app handles a package-bound intent.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 打开第三方地图（高德、百度、腾讯）显示位置
 * x is the latitude and y the longitude (GCJ-02, as the AMap view in the app uses them).
 */
public class OpenMapUtils {

    /**
     * 检查手机上是否安装了指定的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is read as false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德地图
     */
    public static void gaoDe(Context context, String address, String x, String y) {
        // The address is URI-encoded because it may hold characters such as & or spaces. The
        // coordinates go in exactly as given.
        String uri = "androidamap://viewMap?sourceApplication=" + context.getPackageName()
                + "&poiname=" + Uri.encode(address) + "&lat=" + x + "&lon=" + y + "&dev=0";
        open(context, uri, "com.autonavi.minimap");
    }

    /**
     * 百度地图
     */
    public static void goToBaiduActivity(Context context, String address, String x, String y) {
        // coord_type=gcj02 tells Baidu Maps which coordinate system the given location uses.
        String uri = "baidumap://map/marker?location=" + x + "," + y + "&title=" + Uri.encode(address)
                + "&content=" + Uri.encode(address) + "&coord_type=gcj02&src=" + context.getPackageName();
        open(context, uri, "com.baidu.BaiduMap");
    }

    /**
     * 腾讯地图
     */
    public static void gotoTengxun(Context context, String address, String x, String y) {
        String uri = "qqmap://map/marker?marker=coord:" + x + "," + y + ";title:" + Uri.encode(address)
                + ";addr:" + Uri.encode(address) + "&referer=" + context.getPackageName();
        open(context, uri, "com.tencent.map");
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets the call work from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
