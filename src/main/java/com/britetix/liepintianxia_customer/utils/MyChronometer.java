/*
 * A Chronometer whose superclass is always told its window is visible, so a hidden window does not
 * stop its timing updates.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

/**
 * 重写Chronometer,使其在窗口不可见之后也正常计时
 */

public class MyChronometer  extends Chronometer {
    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The real visibility value is ignored, and only View.VISIBLE is passed on.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
