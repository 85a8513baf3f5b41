package com.britetix.liepintianxia_customer.utils;

/**
 * 把服务器返回的HTML转义字符还原
 */
public class HtmlUtil {

    /**
     * Only the listed entities are decoded; any other stays as text. Null in, null out.
     */
    public static String htmlDecode(String str) {
        if (str == null) return null;
        // &amp; goes last so that "&amp;lt;" becomes "&lt;" and not "<".
        return str.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&#039;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
