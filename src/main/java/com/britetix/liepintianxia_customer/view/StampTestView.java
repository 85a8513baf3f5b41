/*
 * Draws a round stamp: a gold or silver background bitmap stretched over the whole view, the text
 * spread one character at a time along an upper arc, and the number text along a lower circle. All
 * sizes come from the current width and height inside onDraw. The setters only change fields and
 * do not call invalidate, so their values show on the next draw.
 */
package com.britetix.liepintianxia_customer.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.klog.KLog;

/**
 * 自定义印章
 */
public class StampTestView extends View {

    private String mText = "2019-08-09 20:10:11";
    private String mNumText = "M0000001";
    private final Paint mTextPaint;
    private final Paint mCirclePaint;
    private static final float CIRCLE = 120f;
    private static final float CIRCLE_BOTTOM = -60f;
    private static final float TEXT_ANGLE = 120f; // 上方文字所占的扇形角度

    private static final int TEXT_COLOR = 0xFFBA6500;

    /**
     * Not final: onDraw overwrites it on every pass with width/20, and being static it is shared
     * by every instance.
     */
    private static int TEXT_SIZE = 50;
    private static final int RADIUS = 280;
    private static final int RADIUS_BOTTOM = 240;
    private boolean gold = true;

    public StampTestView(Context context) {
        super(context);
        mTextPaint = new Paint();
        mCirclePaint = new Paint();
        init();
    }

    public StampTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint = new Paint();
        mCirclePaint = new Paint();
        init();
    }

    public StampTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = new Paint();
        mCirclePaint = new Paint();
        init();
    }

    private void init() {
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        KLog.e("width--" + width);
        KLog.e("height--" + height);
        // A 560 px wide view gets 28 px text.
        TEXT_SIZE = (width/20);
        mTextPaint.setTextSize(TEXT_SIZE);
        int cY = height / 2;
        int cx = width / 2;
        // Baseline of the upper characters: top of the circle inscribed in the width (cY - cx),
        // plus width/28 padding, plus one text size; for 560x560 that is 280-280+20+28 = 48.
        float text_y = cY - cx + width / 28 + TEXT_SIZE;

        mText = mText == null ? "" : mText;
        char[] textStrs = mText.toCharArray();// 字符串对应的字符数组
        canvas.save();

        // Decodes the chosen bitmap on every draw and scales it into the full view bounds.
        canvas.drawBitmap(gold ? BitmapFactory.decodeResource(getResources(), R.drawable.icon_big_mdc, null) : BitmapFactory.decodeResource(getResources(), R.drawable.icon_silvery_big_mdc, null), null, new RectF(0, 0, getWidth(), getHeight()), mCirclePaint);
        // Starts the first character 60 degrees counterclockwise from the top, so a 120-degree
        // spread is centered on the top.
        canvas.rotate(-60, cx, cY);
        // Angle between neighbouring characters, so the first and last sit TEXT_ANGLE apart; the
        // default 19-character text gets 120/18 ≈ 6.67 degrees.
        float line_angle = TEXT_ANGLE / (float) (textStrs.length - 1);

        // 逐字旋转画布绘制上方文字
        for (int i = 0; i < textStrs.length; i++) {
            // Every character is drawn at the same point; only the canvas rotation about the
            // center moves it along the arc.
            canvas.drawText(String.valueOf(textStrs[i]), cx, text_y, mTextPaint);
            canvas.rotate(line_angle, cx, cY);
        }


        mNumText = mNumText == null ? "" : mNumText;
        char[] numTextStrs = mNumText.toCharArray();// 字符串对应的字符数组
        // The upper loop leaves the canvas turned a further length × line_angle, about 126.7
        // degrees for the default text. Turning back 130 degrees sets where the lower text starts.
        canvas.rotate(-130, cx, cY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Negative step, so the canvas turns the other way for each further character; the default
        // 8-character number gets -60/7 ≈ -8.57 degrees, spanning 60 degrees.
        float num_line_angle = CIRCLE_BOTTOM / (float) (numTextStrs.length - 1);
        for (int i = 0; i < numTextStrs.length; i++) {

            String text = String.valueOf(numTextStrs[i]);
            Path path = new Path();
            // Radius cx - width/10, for example 280-56 = 224 in a 560 px view. With zero offsets,
            // each character sits at the start of the path, centered there by the CENTER
            // alignment, and the canvas rotation moves it round.
            path.addCircle(cx, cY, (cx - width / 10), Path.Direction.CCW);
            canvas.drawTextOnPath(text, path, 0, 0, mTextPaint);
            canvas.rotate(num_line_angle, cx, cY);
        }

        // Undoes every rotation made since the save above.
        canvas.restore();

    }

    public void setNumText(String mNumText) {
        this.mNumText = mNumText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    /**
     * True picks the gold bitmap, false the silver one.
     */
    public void setGold(boolean gold){
        this.gold = gold;
    }
}
