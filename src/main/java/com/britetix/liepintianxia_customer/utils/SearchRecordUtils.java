/*
 * Keeps a most-recent-first list of search keywords per SharedPreferences file. The list is stored
 * as one comma-joined string under the key "history", with a trailing comma. Saving moves a
 * repeated keyword to the front and trims the list to a size limit. Reading splits the string back
 * into a list, and clearing stores an empty string. The caller chooses the file name, so separate
 * screens can keep separate histories.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchRecordUtils {
    private final static String PREFERENCE_NAME = "searchCity";

    private static final String SEARCH_HISTORY = "history";

    /**
     * @param context
     * @param name    SharedPreferences名称
     * @param keyword 要保存的搜索记录
     * @param size    最多保留的记录条数
     */
    public static void saveSearchHistory(Context context, String name, String keyword, int size){
        SharedPreferences searchCity = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // split drops trailing empty strings, so "b,a," reads back as [b, a]. An empty store
        // yields one "" entry instead: the first save then writes "kw,,", which reads back as
        // [kw].
        String longHistory = searchCity.getString(SEARCH_HISTORY, "");
        String tmpHistory[] = longHistory.split(",");
        List<String> historyList = new ArrayList<>(Arrays.asList(tmpHistory));
        SharedPreferences.Editor editor = searchCity.edit();
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                // Only the first match is removed. Stored lists hold no repeats, because each save
                // removes a keyword before adding it again.
                if (keyword.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            // Example: with "b,a," stored, keyword a and size 2, a is removed and re-added at the
            // front. The list becomes [a, b], stored as "a,b,".
            historyList.add(0, keyword);
            // Each save adds one entry, so removing one surplus entry keeps a list that was within
            // size within it.
            if (historyList.size() > size) {
                historyList.remove(historyList.size() - 1);
            }
            StringBuilder tmpStringBuilder = new StringBuilder();
            for (int i = 0; i < historyList.size(); i++) {

                // A keyword that itself contains a comma is stored as-is but read back as several
                // entries.
                tmpStringBuilder.append(historyList.get(i) + ",");
            }

            editor.putString(SEARCH_HISTORY, tmpStringBuilder.toString());
            editor.commit();
        } else {
            editor.putString(SEARCH_HISTORY, keyword + ",");
            editor.commit();
        }

    }

    /**
     * @param context
     * @return 返回存储的数据
     */
    public static List<String> getSearchHistory(Context context, String name){
        SharedPreferences searchCity = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        String longHistory = searchCity.getString(SEARCH_HISTORY, "");
        String tmpHistoryList[] = longHistory.split(",");
        List<String> historyList = new ArrayList<>(Arrays.asList(tmpHistoryList));
        // An empty or cleared store splits into a single "" entry, which is turned into an empty
        // list here.
        if (historyList.size() == 1 && historyList.get(0).equals("")){
            historyList.clear();
        }
        return historyList;

    }

    public static void clearData(Context context, String name){
        SharedPreferences searchCity = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = searchCity.edit();
        editor.putString(SEARCH_HISTORY, "");
        editor.commit();
    }

}
