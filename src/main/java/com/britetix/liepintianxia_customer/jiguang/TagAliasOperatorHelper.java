package com.britetix.liepintianxia_customer.jiguang;

/**
 * 极光推送别名操作
 */
public class TagAliasOperatorHelper {

    /**
     * Request number passed to JPushInterface.setAlias/deleteAlias.
     */
    public static int sequence = 1;
}
