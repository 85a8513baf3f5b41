/*
 * Reads and writes single app settings in private SharedPreferences files, one getter and one
 * setter per value. Each flag and string has its own file named after it, with two exceptions.
 * City name, city code and the full city list share the "city" file under distinct keys. The agent
 * city list uses the same "data" key but in its own "agentCity" file, so the two lists do not
 * overwrite each other. Setters write with commit, and getters return a default when nothing is
 * stored.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * 设置第一次进入
     *
     * @param context
     * @param firstIntoApp
     */
    public static void setFirstIntoApp(Context context, boolean firstIntoApp) {
        SharedPreferences preferences = context.getSharedPreferences("firstIntoApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstIntoApp", firstIntoApp);
        // commit writes to storage before returning, so a getter called after it on any thread
        // reads the new value.
        editor.commit();
    }

    /**
     * 获取第一次进入
     */
    public static boolean getFirstIntoApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("firstIntoApp", Context.MODE_PRIVATE);
        boolean firstIntoApp = preferences.getBoolean("firstIntoApp", false);
        return firstIntoApp;
    }

    /**
     * 设置奖励协议选择框
     *
     * @param context
     */
    public static void setRewardInstuctionCheck(Context context, boolean isCheck) {
        SharedPreferences preferences = context.getSharedPreferences("isCheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isCheck", isCheck);
        editor.commit();
    }

    /**
     * 获取奖励协议选择框
     *
     * @param context
     */
    public static boolean getRewardInstuctionCheck(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("isCheck", Context.MODE_PRIVATE);
        boolean isCheck = preferences.getBoolean("isCheck", false);
        return isCheck;
    }

    /**
     * 设置首页第一次进入
     *
     * @param context
     * @param
     */
    public static void setFirstInto(Context context, boolean firstInto) {
        SharedPreferences preferences = context.getSharedPreferences("firstInto", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstInto", firstInto);
        editor.commit();
    }

    /**
     * 获取首页第一次进入，默认true
     *
     * @param context
     */
    public static boolean getFirstInto(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("firstInto", Context.MODE_PRIVATE);
        // This is the only boolean here that defaults to true. Callers see true until setFirstInto
        // stores false.
        boolean firstInto = preferences.getBoolean("firstInto", true);
        return firstInto;
    }

    /**
     * 获得岗位信息列表
     *
     * @param context
     * @return
     */
    public static String getJobsInfoList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("JobsInfoList", Context.MODE_PRIVATE);
        // The stored text is returned exactly as saved; turning it into a list is left to the
        // caller.
        String jobsInfoList = preferences.getString("jobsInfoList", "");
        return jobsInfoList;
    }

    /**
     * 设置岗位信息列表
     *
     * @param context
     * @param jobsInfoList
     */
    public static void setJobsInfoList(Context context, String jobsInfoList) {
        SharedPreferences preferences = context.getSharedPreferences("JobsInfoList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("jobsInfoList", jobsInfoList);
        editor.commit();

    }

    /**
     * 获取简历id
     *
     * @param context
     * @return
     */
    public static String getResumeId(Context context) {
        // Read from key "resume_id" of the "userInfo" file, the same pair that setResumeId writes.
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String resumeId = preferences.getString("resume_id", "");
        return resumeId;
    }

    /**
     * 设置简历id
     *
     * @param context
     * @param resumeId
     */
    public static void setResumeId(Context context, String resumeId) {
        SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("resume_id", resumeId);
        editor.commit();

    }

    /**
     * 设置城市名称
     *
     * @param context
     * @param name
     */
    public static void setCityName(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Name and code are saved in separate commits. A read between setCityName and setCityCode
        // can therefore see the new name with the old code.
        editor.putString("cityName", name);
        editor.commit();
    }

    /**
     * 获取城市名称
     *
     * @param context
     */
    public static String getCityName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        String cityName = preferences.getString("cityName", "");
        return cityName;
    }

    /**
     * 设置城市编码
     *
     * @param context
     * @param code
     */
    public static void setCityCode(Context context, String code) {
        SharedPreferences preferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cityCode", code);
        editor.commit();
    }

    /**
     * 获取城市编码
     *
     * @param context
     */
    public static String getCityCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        String cityCode = preferences.getString("cityCode", "");
        return cityCode;
    }

    /**
     * 设置所有城市
     *
     * @param context
     * @param data
     */
    public static void setAllCityData(Context context, String data) {
        SharedPreferences preferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The whole city list is stored as one string. Each call replaces the previous list
        // completely.
        editor.putString("data", data);
        editor.commit();
    }

    /**
     * 获取所有城市
     *
     * @param context
     */
    public static String getAllCityData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        String cityList = preferences.getString("data", "");
        return cityList;
    }
    /**
     * 设置代招城市列表
     * @param context
     * @param data
     */
    public static void setAgentCityData(Context context,String data) {
        // Same pattern as setAllCityData, but in the "agentCity" file.
        SharedPreferences preferences = context.getSharedPreferences("agentCity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("data", data);
        editor.commit();
    }

    /**
     * 获取代招城市列表
     * @param context
     */
    public static String getAgentCityData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("agentCity", Context.MODE_PRIVATE);
        String cityList = preferences.getString("data", "");
        return cityList;
    }
}
