/*
 * Reads the device model and manufacturer from Build and an identifier from DeviceUuidUtils, then
 * stores them in UserInfo's static fields so later code can use them without a Context. Any
 * exception is caught and printed, so a failure stops the assignments where it occurs instead of
 * reaching the caller.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.util.UUID;

/**
 * 收集设备信息并保存到UserInfo
 */

public class DeviceUtils {
    public static void getDeviceData(Context context){
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


            String model = Build.MODEL;// 手机型号

            String manufacturer = Build.MANUFACTURER;// 手机制造商

            KLog.e("model--"+model);
            KLog.e("carrier--"+manufacturer);

                DeviceUuidUtils uuidUtils = new DeviceUuidUtils(context);
                UUID uuid = uuidUtils.getDeviceUuid();

                // iMEI receives the UUID's string form, not a value read from TelephonyManager.
                UserInfo.iMEI=uuid.toString();
                UserInfo.phoneModel=model;
                UserInfo.phoneManufacturer=manufacturer;
                // phoneInfo joins the two values as manufacturer-model.
                UserInfo.phoneInfo=manufacturer+"-"+model;

                KLog.e("deviceUuid---"+uuid.toString());
                KLog.e("model--"+model);
                KLog.e("carrier--"+manufacturer);


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
