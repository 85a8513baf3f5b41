/* Stand-in for XPopup 1.x (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

// The popup is this view, shown in a full-screen translucent Dialog over a shade; tapping the shade dismisses.
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private FrameLayout shade;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected FrameLayout.LayoutParams getPopupLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    protected int getShadowTop() {
        return 0;
    }

    protected int getShadowColor() {
        return 0x80000000;
    }

    /**
     * Shows and hides at once, with none of the library's opening and closing animations.
     */
    public BasePopupView show() {
        if (dialog == null) {
            initPopupContent();
            onCreate();
            OnClickListener outside = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            FrameLayout root = new FrameLayout(getContext());
            root.setOnClickListener(outside);
            shade = new FrameLayout(getContext());
            shade.setBackgroundColor(getShadowColor());
            shade.setOnClickListener(outside);
            shade.addView(this, getPopupLayoutParams());
            root.addView(shade, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(root);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BasePopupView.this.onDismiss();
                    if (popupInfo.callback != null) {
                        popupInfo.callback.onDismiss();
                    }
                }
            });
        }
        if (dialog.isShowing()) {
            return this;
        }
        ((FrameLayout.LayoutParams) shade.getLayoutParams()).topMargin = getShadowTop();
        // This only asks the window to show the keyboard, whereas the library also focuses the
        // popup's first EditText.
        if (popupInfo.autoOpenSoftInput) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        onShow();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
