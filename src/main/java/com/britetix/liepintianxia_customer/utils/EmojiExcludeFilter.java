/*
 * Input filter that rejects a whole insertion if any inserted character is a UTF-16 surrogate or
 * falls in the OTHER_SYMBOL category. Any other insertion is kept unchanged.
 */
package com.britetix.liepintianxia_customer.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
* @Description: 屏蔽emoji
*/
public class EmojiExcludeFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // source: 要输入的字符串， 这里就是表情
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // The empty string replaces the entire inserted range, so pasted text such as a
                // letter followed by an emoji is dropped completely.
                return "";
            }
        }
        // Null tells the framework to keep the source text as typed.
        return null;
    }
}
