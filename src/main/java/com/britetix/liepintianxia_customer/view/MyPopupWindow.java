package com.britetix.liepintianxia_customer.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down fills the screen below the anchor. From Android 7.0 a tall popup
 * shown with showAsDropDown is otherwise placed over the anchor instead of below it.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height is recomputed before each show, so it follows the anchor's current
            // position. For example, a 1920 px screen with the anchor's bottom at 400 gives 1520.
            // It must be set before super shows the popup.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
