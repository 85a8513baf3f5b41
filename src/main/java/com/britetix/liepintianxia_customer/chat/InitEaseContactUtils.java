package com.britetix.liepintianxia_customer.chat;

/**
 * 环信联系人加载状态
 */
public class InitEaseContactUtils {

    /**
     * Whether the chat contacts have been loaded for the logged-in user; reset on logout.
     */
    public static boolean loadingEaseOver = false;
}
