/*
 * Pages through a list of drawable resource ids as full-height ImageViews. For each page it first
 * reads the drawable's bounds without decoding its pixels, then sizes the view to the screen
 * height and to a width derived from the image height. instantiateItem adds each page to the
 * container and destroyItem removes it, with the view itself serving as the page key.
 */
package com.britetix.liepintianxia_customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuidePagersAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> pagersList;
    /**
     * The screen size comes from the caller, and screenHeight must not be zero because the width
     * calculation divides by it.
     */
    private final int screenWidth;
    private final int screenHeight;

    public GuidePagersAdapter(Context context, List<Integer> pagersList, int screenWidth, int screenHeight) {
        this.context = context;
        this.pagersList = pagersList;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public int getCount() {
        return pagersList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //通过Options只返回 图片的大小，不加载到内存中。
        BitmapFactory.Options options = getBitMapSize(pagersList.get(position));
        // bitmapWidth is only logged; the layout uses only the image height.
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        Log.e("通过Options获取到的图片大小", "bitmapWidth:" + bitmapWidth + "，bitmapHeight" + bitmapHeight + "，screenWidth=" + screenWidth + "，screenHeight=" + screenHeight);

        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(pagersList.get(position));
        // Integer arithmetic: with a 1080 by 1920 screen and a 1280-pixel image height, the width
        // is 1080 * 1280 / 1920 = 720, and the height is the full 1920.
        int imgDesignWidth = screenWidth * bitmapHeight / screenHeight;//根据屏幕高度，将图片宽度等比例缩放
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(imgDesignWidth, screenHeight);
        img.setLayoutParams(lp);

        container.addView(img);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so a page matches its object only by
        // identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    public BitmapFactory.Options getBitMapSize(int drawableId) {
        //通过Options只返回 图片的大小，不加载到内存中。
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeResource fills outWidth and outHeight without allocating a
        // bitmap. It returns no bitmap in this mode, so the options carry the result.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
        if (bitmap == null) {
            Log.e("通过options获取到的bitmap为空", "===");
        }
        return options;
    }
}
