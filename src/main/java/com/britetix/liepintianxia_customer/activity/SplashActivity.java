/*
 * Shows the app's version name, then after 1.5 seconds starts GuideActivity and finishes itself.
 * onDestroy removes the pending start, so leaving the splash early does not open the guide later.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.VersionUtils;

/**
 * 启动页：显示版本号，稍后进入引导页（引导页在已进入过主页时直接转到主页）
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_logo)
    LinearLayout ll_logo;

    /**
     * Created on the main thread, so the delayed runnable also runs there.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The version name is shown with a leading "V".
        tv_version.setText("V" + VersionUtils.getVersionName(this));
    }

    @Override
    public void initData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                // Finishing here removes the splash from the back stack, so Back from the guide
                // does not return to it.
                finish();
            }
        }, 1500);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message. Without this, a splash closed
        // during the delay would still launch the guide.
        handler.removeCallbacksAndMessages(null);
    }
}
