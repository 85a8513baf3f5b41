package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 打开或关闭软键盘
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first so the keyboard that the toggle brings up types into this EditText.
        editText.requestFocus();
        // The EditText may not be attached yet (e.g. a dialog before show), so the keyboard is
        // toggled instead of shown for the view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard even when it was shown with SHOW_FORCED, as openKeybord does.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
