/*
 * Lays out children left to right in rows, starting a new row when the next child, margins
 * included, would pass the content width, with a fixed pixel gap between neighbours and between
 * rows. onMeasure sums the row widths and heights to size the layout. onLayout runs an equivalent
 * wrap test against the width it was actually given, so the rows it places match the measured
 * ones. The four layout-params overrides make every child carry MarginLayoutParams, which both
 * passes cast to without checking.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签布局：子View从左到右排列，一行放不下时换到下一行。
 * Children keep their margins; SPACING_DP separates neighbours and rows.
 */
public class LineWrapLayout extends ViewGroup {

    /**
     * Gap in density-independent pixels; it is converted to real pixels once, in the
     * three-argument constructor.
     */
    private static final int SPACING_DP = 10;
    /**
     * Gap in physical pixels, used horizontally between neighbours and vertically between rows.
     */
    private final int spacing;

    public LineWrapLayout(Context context) {
        this(context, null);
    }

    public LineWrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adding 0.5f before the int cast rounds the positive product to the nearest pixel: at
        // density 2.625, 26.25 + 0.5 = 26.75, truncated to 26 px.
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no limit, so Integer.MAX_VALUE keeps every child on one row;
        // otherwise the content width is the spec size minus horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // lineWidth and lineHeight describe the row being filled; usedWidth is the widest finished
        // row; totalHeight sums finished rows plus one gap after each.
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // No width is reported as used, so each child may measure as wide as the parent allows
            // and can end up alone on an over-wide row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 guard always places a row's first child, even one wider than
            // maxWidth, so no empty row is made; e.g. maxWidth 300, gap 28, children 120 wide:
            // 120, then 120+28+120 = 268 fits, then 268+28+120 = 416 wraps.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row never triggers a wrap, so it is folded in here; with no visible children
        // everything stays 0 and only the padding is requested.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize takes the spec size for EXACTLY, the smaller of wanted and spec for AT_MOST,
        // and the wanted size for UNSPECIFIED.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates, i.e. width minus right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > getPaddingLeft() means the row already holds a child, which mirrors the
            // lineWidth > 0 guard in onMeasure, so an oversized first child stays on its own row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The gap is added after every child so the next wrap test already includes it; a
            // trailing gap at a row's end is dropped because a wrap resets x.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * XML-inflated children get margin-aware params read from their attributes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * When a child is added with params that fail this check, ViewGroup replaces them through
     * generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams casts in both passes
     * valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
