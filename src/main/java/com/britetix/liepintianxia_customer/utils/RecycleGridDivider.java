/*
 * Spaces out the cells of a RecyclerView laid out by a GridLayoutManager by reserving item offsets
 * rather than drawing lines. Each cell gets half the gap on its inner left and right sides. Every
 * cell after the first row also gets a full gap above it. The outer edges of the grid therefore
 * stay flush with the parent.
 */
package com.britetix.liepintianxia_customer.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public  class RecycleGridDivider  extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    /**
     * Gap size in pixels. It is used as-is between rows and halved for each side between columns.
     */
    private int space = 1;
    private int color = 0;

    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int space) {
        this(space, 0);
    }

    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws ClassCastException for any layout manager that is not a
        // GridLayoutManager.
        GridLayoutManager mManager = (GridLayoutManager)parent.getLayoutManager();
        int totalCount = parent.getChildCount();
        int spancount = mManager.getSpanCount();

        // Integer halving: space 5 gives 2 per side and a 4-pixel gap between columns. Space 1
        // gives 0, so there is no gap between columns.
        int paddingvalue = space/2;

        //获取当前组件在适配器中的position
        int position = parent.getChildAdapterPosition(view);

        //处理边界问题，第一行，左右距离父控件的paddingvalue
        if (position < spancount) {//第一行上方无间隔
            // The column is taken as position % spancount, which matches the grid only when every
            // item takes one span. With one span per row, every cell falls into the first-column
            // case.
            int spanIndex = position % spancount;//列索引
            if (spanIndex == 0) {//第一列
                outRect.set(0, 0, paddingvalue, 0);
            } else if (spanIndex == spancount -1) {//最后一列
                outRect.set(paddingvalue, 0, 0, 0);
            } else {
                outRect.set(paddingvalue, 0, paddingvalue, 0);
            }
        }else {
            int spanIndex = position % spancount;//列索引
            if (spanIndex == 0) {//第一列
                outRect.set(0, space, paddingvalue, 0);
            } else if (spanIndex == spancount -1) {//最后一列
                outRect.set(paddingvalue, space, 0, 0);
            } else {
                outRect.set(paddingvalue, space, paddingvalue, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
