/*
 * Formats Unix timestamps, given as decimal strings of seconds, into display text. Most methods
 * multiply the value by 1000 to get milliseconds, apply one SimpleDateFormat pattern, and return
 * an empty string for null or empty input. transferToCN picks a pattern by how long ago the time
 * was, and getTimeDistance renders the time elapsed since then. Every call builds a new formatter
 * in the device's default time zone.
 */
package com.britetix.liepintianxia_customer.utils;

import android.text.TextUtils;

import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */

public class DataTransferUtils {


    /**
     * Seconds become milliseconds, so an input of "90" formats the instant 90000 ms after the
     * epoch. Text that does not parse as a long makes Long.valueOf throw NumberFormatException.
     */
    public static String transfer(String str){

        if (TextUtils.isEmpty(str))return "";

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long seconds = Long.valueOf(str);

        String date = sdr.format(new Date(seconds * 1000L));

        return date;
    }

    public static String transferToMin(String str){

        if (TextUtils.isEmpty(str))return "";

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        long seconds = Long.valueOf(str);

        String date = sdr.format(new Date(seconds * 1000L));

        return date;
    }

    public static String transferToDay(String str){

        if (TextUtils.isEmpty(str))return "";

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");

        long seconds = Long.valueOf(str);

        String date = sdr.format(new Date(seconds * 1000L));

        return date;
    }
    /**
     * Same conversion as transferToDay, but with 年, 月 and 日 as separators.
     */
    public static String transferToCNDay(String str){

        if (TextUtils.isEmpty(str))return "";

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");

        long seconds = Long.valueOf(str);

        String date = sdr.format(new Date(seconds * 1000L));

        return date;
    }

    public static String transferToMonth(String str){

        if (TextUtils.isEmpty(str))return "";

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM");

        long seconds = Long.valueOf(str);

        String date = sdr.format(new Date(seconds * 1000L));

        return date;
    }

    /**
     * Chooses a format by age: HH:mm while now is still within the publishing day, MM月dd日 after
     * that day, and the full year-month-day form once more than 365 whole days have passed. Empty
     * input fails at the parse and returns an empty string, while non-numeric input throws
     * NumberFormatException from transfer.
     */
    public static String transferToCN(String str){
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String publishTime = transfer(str);

            String overTime=transferToDay(str)+" 23:59:59";

            KLog.e("overTime--"+overTime);

            Date date=sdf.parse(overTime);

            KLog.e("str--"+date);

            // Milliseconds from the publish time to 23:59:59 of its own day; a publish time of
            // 18:00:00 gives 21599000.
            long difference=date.getTime()-sdf.parse(publishTime).getTime();

            // 距发布时间已过去的毫秒数
            long passed=sdf.parse(getCurrentDay("yyyy-MM-dd HH:mm:ss")).getTime()-sdf.parse(publishTime).getTime();

            // passed greater than difference means the current time is past the end of the
            // publishing day.
            if (passed>difference){//在有效期之外
                // Whole days come from integer division, so only 366 or more elapsed days select
                // the full date.
                if(passed/(24*60*60*1000L)>365){//显示年月日

                    SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");

                    long seconds = Long.valueOf(str);

                    String resultTime = sdr.format(new Date(seconds * 1000L));

                    KLog.e("显示年月日:"+resultTime);

                    return resultTime;
                }else{
                    SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");

                    long seconds = Long.valueOf(str);

                    String resultTime = sdr.format(new Date(seconds * 1000L));

                    KLog.e("显示日期:"+resultTime);

                    return resultTime;
                }
            }else{//在有效器内
                SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");

                long seconds = Long.valueOf(str);

                String resultTime = sdr.format(new Date(seconds * 1000L));

                KLog.e("显示时间:"+resultTime);

                return resultTime;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits now minus the publish time into days, hours, minutes and seconds, and shows coarser
     * parts only. A day or more shows days and hours; an hour or more adds minutes; otherwise
     * seconds are added. Under one second, including any negative difference, it returns 显示即将到期.
     */
    public static String getTimeDistance(String str){

        if (TextUtils.isEmpty(str))return "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");

        String thisTime = sdf.format(new Date(System.currentTimeMillis()));

        // This call runs outside the try, so a non-numeric string throws NumberFormatException to
        // the caller instead of returning an empty string.
        String publishTime = transfer(str);

        KLog.e("transfer--"+publishTime);

        KLog.e("str--"+thisTime);

        try{

        long difference=sdf.parse(thisTime).getTime()-sdf.parse(publishTime).getTime();
        // Example: 90061000 ms is 1 day (86400000), 1 hour (3600000), 1 minute (60000) and 1
        // second, which the day branch shows as 1天1时.
        long days = difference / (1000 * 60 * 60 * 24);
        long hours = (difference - days * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        long min = ((difference - days * (1000 * 60 * 60 * 24)) - hours
                * (1000 * 60 * 60))
                / (1000 * 60);
        long s = (((difference - days * (1000 * 60 * 60 * 24)) - hours
                * (1000 * 60 * 60)) - min * (1000 * 60)) / (1000);

        if (days>=1){
            return days+"天"+hours+"时";
        }else{
            if (hours>=1){
                return days+"天"+hours+"时"+min+"分";
            }else{
                if (s>=1){
                    return days+"天"+hours+"时"+min+"分"+s+"秒";
                }else {
                    return "显示即将到期";
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }

       return "";
    }

    /**
     * 获取当前时间
     * @param str yyyy-MM-dd/yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getCurrentDay(String str){

            Date date = new Date();

            SimpleDateFormat format = new SimpleDateFormat(str);

            String currentDate = format.format(date);
        return currentDate;

    }
}
