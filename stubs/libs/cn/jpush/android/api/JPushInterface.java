/* Stand-in for JPush (cn.jpush.android.api): only the members this app calls; the alias is kept in memory. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The broadcast JPush sends to the app's receiver when the user opens a notification, and the
     * extra holding the notification's custom fields as a JSON string.
     */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * The alias last bound on this device, null when none.
     */
    public static String alias;

    /**
     * Only stored here; sequence is ignored, unlike JPush.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
