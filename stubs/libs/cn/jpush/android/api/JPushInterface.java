/* Stand-in for JPush (cn.jpush.android.api): only the members this app calls; the alias is kept in memory. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The alias last bound on this device, null when none.
     */
    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
