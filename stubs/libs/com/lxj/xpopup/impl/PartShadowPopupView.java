/* Stand-in for XPopup 1.x (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

// Drops down full width just below popupInfo.atView; only the part below the anchor is shaded.
public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    @Override
    protected int getShadowTop() {
        if (popupInfo.atView == null) {
            return 0;
        }
        int[] location = new int[2];
        popupInfo.atView.getLocationInWindow(location);
        return location[1] + popupInfo.atView.getHeight();
    }
}
