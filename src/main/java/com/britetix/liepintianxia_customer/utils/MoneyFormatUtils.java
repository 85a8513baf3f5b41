/*
 * Shortens salary amounts to whole numbers, thousands (千) or ten-thousands (万), with one decimal
 * place unless the amount divides evenly. For example, 800 gives "800", 3000 gives "3千", 3500
 * gives "3.5千", 15000 gives "1.5万" and 20000 gives "2万". getMoneyAndUnit does the same and appends
 * a pay-period suffix.
 */
package com.britetix.liepintianxia_customer.utils;

public class MoneyFormatUtils {
    public static String getMoney(double money) {
        String format = "";
        if (money < 1000) {
            // The cast truncates, so 999.9 gives "999". Negative amounts also end up here.
            format = (int) money + "";
        } else if (money < 10000) {
            if (money % 1000 == 0) {
                format = (int) money / 1000 + "千";
            } else {
                // Rounding can carry over: 9990 gives 9.99, which becomes "10.0千". String.format
                // uses the default locale, so the decimal mark can differ between locales.
                format = String.format("%.1f", money / 1000.0) + "千";
            }
        } else if (money >= 10000) {
            if (money % 10000 == 0) {
                format = (int) money / 10000 + "万";

            } else {
                format = String.format("%.1f", money / 10000.0) + "万";
            }
        }
        return format;
    }

    /**
     * @param money 要转化的值
     * @param unit  计薪方式 0按月1按年 2按天 3按小时
     * @return 返回 格式化数值加单位
     */
    public static String getMoneyAndUnit(double money, String unit) {
        // A null or unrecognized unit falls back to the monthly suffix.
        String suffix = "/月";
        if ("0".equals(unit)) {
            suffix = "/月";
        } else if ("1".equals(unit)) {
            suffix = "/年";
        } else if ("2".equals(unit)) {
            suffix = "/天";
        } else if ("3".equals(unit)) {
            suffix = "/小时";
        }
        String format = "";
        if (money < 1000) {
            format = (int) money + suffix;
        } else if (money < 10000) {
            if (money % 1000 == 0) {
                format = (int) money / 1000 + "千" + suffix;
            } else {
                format = String.format("%.1f", money / 1000.0) + "千" + suffix;
            }
        } else if (money >= 10000) {
            if (money % 10000 == 0) {
                format = (int) money / 10000 + "万" + suffix;

            } else {
                format = String.format("%.1f", money / 10000.0) + "万" + suffix;
            }
        }
        return format;
    }

}
