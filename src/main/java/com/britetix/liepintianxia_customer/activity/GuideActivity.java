/*
 * Shows a four-page image guide, or goes straight to MainActivity when SPUtils reports the guide
 * as done. The pager gets a GuidePagersAdapter over drawable ids, sized to the screen. This
 * activity listens for page changes to redraw a row of dot indicators and to show the entry button
 * only on the last page. Tapping that button records the flag and opens the main screen.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.adapter.GuidePagersAdapter;
import com.britetix.liepintianxia_customer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.guiViewPagers)
    ViewPager guiViewPagers;
    @BindView(R.id.layoutPoint)
    LinearLayout mLayoutPoint;
    @BindView(R.id.btnExperiece)
    TextView mBtnExperiece;

    private List<Integer> pagersList = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // Hidden until the last page is selected; INVISIBLE rather than GONE keeps the button's
        // space in the layout.
        mBtnExperiece.setVisibility(View.INVISIBLE);

        // When the stored flag is set, this activity starts MainActivity and closes before any
        // pager setup.
        if (SPUtils.getFirstIntoApp(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

        } else {

            initViewPager();
        }


    }

    private void initViewPager() {
        // Pages must be added first, because initPoints draws one dot per list entry and an empty
        // list would draw none.
        initPagers();

        initPoints(0);

        //适配
        GuidePagersAdapter adapter = new GuidePagersAdapter(this, pagersList, getScreenWidth(), getScreenHeight());

        guiViewPagers.setAdapter(adapter);

        //监听
        guiViewPagers.addOnPageChangeListener(this);
    }

    /**
     * Appends one 25 by 25 pixel dot per page, each with a 20 pixel right margin. The dot at index
     * item gets the filled image and the others get the empty one. It only adds views, so callers
     * must clear the row before redrawing.
     */
    private void initPoints(int item) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);

        layoutParams.rightMargin = 20;

        for (int i = 0; i < pagersList.size(); i++) {
            //代码创建IamgeView
            ImageView imageView = new ImageView(this);

            imageView.setLayoutParams(layoutParams);

            if (item == i) {
                imageView.setImageResource(R.mipmap.lanpoint);
            } else {
                imageView.setImageResource(R.mipmap.kongpoint);
            }

            //ImageView添加布局中
            mLayoutPoint.addView(imageView);

        }


    }


    private void initPagers() {
        pagersList.add(R.drawable.guide1);
        pagersList.add(R.drawable.guide2);
        pagersList.add(R.drawable.guide3);
        pagersList.add(R.drawable.guide4);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.btnExperiece)
    public void onViewClicked() {
        // The guide is done: later launches go straight to the main screen.
        SPUtils.setFirstIntoApp(this, true);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Cleared first because initPoints only appends; without this, each page change would add
        // another full row of dots.
        mLayoutPoint.removeAllViews();

        initPoints(position);

        // With four pages the button appears at position 3, and it hides again if the user swipes
        // back.
        if (position == pagersList.size() - 1) {
            mBtnExperiece.setVisibility(View.VISIBLE);
        } else {
            mBtnExperiece.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
