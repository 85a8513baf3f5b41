/*
 * Holds the current user's session and profile as public static fields shared by the whole
 * process. Strings start as null except phoneModel and phoneManufacturer, which start as "other";
 * is_agent starts at 0.
 */
package com.britetix.liepintianxia_customer.common;

public class UserInfo {

    public static String user_id;
    public static String iMEI;//手机唯一识别码
    public static String username;//用户名
    public static String phone;//手机号
    /**
     * A null or empty value here makes StepReceiver treat the user as logged out.
     */
    public static String user_token;//token
    public static String headimg;//头像地址
    public static String name;//用户昵称
    public static String sex;//用户性别
    public static String position;//用户职位
    public static String resume_id;
    public static String com_id;
    public static String percentage;//挖人币百分比
    public static String phoneInfo;//手机信息
    public static String phoneModel="other";
    public static String phoneManufacturer="other";

    public static int is_agent;//是否是区域代理
    public static String cityCode;//用户选择的城市编码
    public static String  cityName;//用户选择的城市
    /// 我的挖人币 ///
    public static String mdc;//用户挖人币个数
    public static String moneyMy;//用户挖人币余额
}
