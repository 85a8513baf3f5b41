/*
 * A ViewPager that asks its parent not to intercept touches landing in the middle of its width.
 * Near the side edges the parent may still take the gesture.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SupperViewPager extends ViewPager {

    private int pagerWidth;


    public SupperViewPager(Context context) {
        super(context);
    }

    public SupperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept for the edge test in dispatchTouchEvent.
        pagerWidth = View.MeasureSpec.getSize(widthMeasureSpec);//当前控件的宽度
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        System.out.println("屏幕宽度" + pagerWidth);
        // Uses raw screen X against the pager width: with 800 px, touches between 100 and 700 keep
        // the parent out. Raw X is measured from the screen, so a pager that does not start at the
        // screen's left edge has its band shifted.
        if (ev.getRawX() > (pagerWidth / 8) && ev.getRawX() < (pagerWidth * 7 / 8)) {
            //通知父控件不要干扰
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }
}
