/*
 * Writes errors to the Android log under the single tag KLog.
 */
package com.britetix.liepintianxia_customer.utils.klog;

import android.util.Log;

/**
 * 日志工具，输出时带上调用处的文件名和行号
 */
public class KLog {

    private static final String TAG = "KLog";

    public static void e(Object msg) {
        // Element 0 is this method itself, so element 1 is the code that called e.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.e(TAG, "(" + caller.getFileName() + ":" + caller.getLineNumber() + ") " + msg);
    }
}
