/*
 * Shows three on/off switches for voice, message and night notifications. Each switch is an image
 * that flips between an open and a closed icon when tapped. The on/off state lives in three
 * boolean fields that start false each time the activity is created, and the click handler only
 * swaps the icon and the matching flag.
 */
package com.britetix.liepintianxia_customer.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;

public class NoticeSettingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_voice_setting)
    ImageView iv_voice_setting;
    @BindView(R.id.iv_msg_setting)
    ImageView iv_msg_setting;
    @BindView(R.id.iv_night_setting)
    ImageView iv_night_setting;
    /**
     * All three start false, so the first tap on any switch shows the open icon and sets its flag
     * to true.
     */
    private boolean voice=false;
    private boolean msg=false;
    private boolean night=false;

    @Override
    public void initView() {
        setTvTitle("通知与提醒");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        iv_voice_setting.setOnClickListener(this);
        iv_msg_setting.setOnClickListener(this);
        iv_night_setting.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void onClick(View v) {
        // All three images share this listener. The view id picks which flag and icon to flip, and
        // any other id falls through with no change.
        switch (v.getId()){
            case R.id.iv_voice_setting:
                if (voice==true){
                    iv_voice_setting.setImageResource(R.drawable.icon_notice_close);
                    voice=false;
                }else{
                    iv_voice_setting.setImageResource(R.drawable.icon_notice_open);
                    voice=true;
                }
            // Each case ends with break, so one tap flips only its own switch.
            break;
            case R.id.iv_msg_setting:
                if (msg==true){
                    iv_msg_setting.setImageResource(R.drawable.icon_notice_close);
                    msg=false;
                }else{
                    iv_msg_setting.setImageResource(R.drawable.icon_notice_open);
                    msg=true;
                }
                break;
            case R.id.iv_night_setting:
                if (night==true){
                    iv_night_setting.setImageResource(R.drawable.icon_notice_close);
                    night=false;
                }else{
                    iv_night_setting.setImageResource(R.drawable.icon_notice_open);
                    night=true;
                }
                break;
        }
    }
}
