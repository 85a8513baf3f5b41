/*
 * Infers when the soft keyboard shows and hides from changes in the visible height of an
 * activity's window, using a global layout listener on its decor view. The first layout sets the
 * baseline. Each later jump of more than 200px calls the listener with the size of the jump and
 * becomes the new baseline.
 */
package com.britetix.liepintianxia_customer.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：根据窗口可见高度的变化判断
 */
public class SoftKeyBoardListener {

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no height has been recorded yet, so the first layout only stores its
                // height, e.g. 1800.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) return;
                // A drop of more than 200px is taken as the keyboard coming up, a rise of more
                // than 200px as it going away; smaller changes (status bar etc.) are ignored.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // E.g. a baseline of 1800 and a visible height of 1000 gives keyBoardShow(800)
                    // and a new baseline of 1000. Going back to 1800 then gives keyBoardHide(800).
                    if (listener != null) listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (listener != null) listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call adds another layout listener to the decor view. The listener field is set
        // after the constructor, but it is read only when later layout passes arrive.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
