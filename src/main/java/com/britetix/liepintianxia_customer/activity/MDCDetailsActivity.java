/*
 * Shows one MDC coin's details using only extras from the launching intent, with no network call.
 * The stamp view gets a silver or gold look from "isys", a day-plus-user caption and the coin id
 * as its number. Three text rows repeat the id, the user and the day. The message row appears only
 * for the user's own coins that carry a non-empty message.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.DataTransferUtils;
import com.britetix.liepintianxia_customer.view.StampTestView;

/**
 * MDC详情。from="myself"（MDCAdapter：userId, mdcId, msg, isys, time）或 "other"（MDCBuyAdapter：userId, mdcId, time）
 */
public class MDCDetailsActivity extends BaseActivity {
    @BindView(R.id.stamp)
    StampTestView stamp;
    @BindView(R.id.tv_mdc_id)
    TextView tv_mdc_id;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_msg)
    LinearLayout ll_msg;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @Override
    public int getLayout() {
        return R.layout.activity_mdc_details;
    }

    @Override
    public void initView() {
        setTvTitle("MDC详情");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Any extra the caller did not put comes back as null.
        String from = intent.getStringExtra("from");
        String userId = intent.getStringExtra("userId");
        String mdcId = intent.getStringExtra("mdcId");
        String time = intent.getStringExtra("time");
        String msg = intent.getStringExtra("msg");
        //原始币（isys 0）为银色，其余为金色；他人的币不带 isys
        if ("0".equals(intent.getStringExtra("isys"))) {
            stamp.setGold(false);
            stamp.setTextColor(getResources().getColor(R.color.mdc_silvery_color));
        } else {
            stamp.setGold(true);
            stamp.setTextColor(getResources().getColor(R.color.mdc_golden_color));
        }
        // The time extra is turned into a day string by DataTransferUtils, and that same day
        // string also fills tv_time below.
        stamp.setText(DataTransferUtils.transferToDay(time) + " " + userId);
        stamp.setNumText(mdcId);
        tv_mdc_id.setText(mdcId);
        tv_user_id.setText(userId);
        tv_time.setText(DataTransferUtils.transferToDay(time));
        // For "other" coins, or an empty message, the row is set to GONE, so it takes no space in
        // the layout.
        if ("myself".equals(from) && !TextUtils.isEmpty(msg)) {
            tv_msg.setText(msg);
            ll_msg.setVisibility(View.VISIBLE);
        } else {
            ll_msg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {

    }
}
