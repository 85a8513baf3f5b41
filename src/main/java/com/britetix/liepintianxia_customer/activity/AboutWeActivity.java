/*
 * Screen that shows the app's version and a service phone number, and runs a manual upgrade check
 * through the Beta upgrade library. Tapping the phone number opens the dialer with that number.
 * Tapping the version shows a loading overlay and posts message 0 with a 500 ms delay. The handler
 * then calls the upgrade check. The upgrade state listener installed in setListener hides the
 * overlay again on failure, on no new version, or once an upgrade starts. onDestroy drops any
 * message still pending so the check cannot fire after the screen is gone.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.utils.VersionUtils;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

/**
 * 关于我们
 */
public class AboutWeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;

    @Override
    public void initView() {
        setTvTitle("关于我们");
    }

    @Override
    public void initData() {
        // The version name read from the package is shown with a fixed prefix; for a name such as
        // 1.2 the label reads 当前版本：1.2.
        String version = VersionUtils.getVersionName(this);
        tv_version.setText("当前版本：" + version);
    }

    @Override
    public void setListener() {
        tv_service.setOnClickListener(this);
        tv_version.setOnClickListener(this);
        // Both assignments write static fields of Beta, so they replace any toast text or state
        // listener set elsewhere for as long as this screen was the last to set them.
        Beta.strToastYourAreTheLatestVersion = "已是最新版本";
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                Log.e("loadUpgradeInfo", "onUpgradeFailed-----b=" + b);
                // The null checks guard against callbacks arriving after unbinding has cleared the
                // bound views.
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                Log.e("loadUpgradeInfo", "onUpgradeSuccess-----b=" + b);

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                Log.e("loadUpgradeInfo", "onUpgradeNoVersion-----b=" + b);
                KLog.e("onUpgradeNoVersion-----");
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }
                // The toast appears only when the callback's flag is true; otherwise the overlay
                // just disappears silently.
                if (b) {
                    showToast("已是最新版本");
                }

            }

            @Override
            public void onUpgrading(boolean b) {
                Log.e("loadUpgradeInfo", "onUpgrading-----b=" + b);
                KLog.e("onUpgrading-----");
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDownloadCompleted(boolean b) {
                Log.e("loadUpgradeInfo", "onDownloadCompleted-----b=" + b);
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                // ACTION_DIAL only opens the dialer with the trimmed text of tv_service filled in,
                // so no CALL_PHONE permission is needed and the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + tv_service.getText().toString().trim()));
                startActivity(intent);
                break;
            case R.id.tv_version:
                // The overlay is shown at once, and the check itself runs 500 ms later through the
                // handler; onDestroy removes that pending message.
                rl_loading.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(0, 500);
                break;
        }
    }

    /**
     * The handler is created while the activity is constructed, so it binds to that thread's
     * looper, and handleMessage runs loadUpgradeInfo on the same thread; only message 0 does
     * anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                loadUpgradeInfo();
            }
        }
    };

    /**
     * 检查版本更新
     */
    private void loadUpgradeInfo() {
        Beta.checkUpgrade(true, false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about_we;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rl_loading != null) {
            rl_loading.setVisibility(View.GONE);
        }
        // removeCallbacksAndMessages(null) already clears every pending message and callback, so
        // the delayed check posted by a version tap is dropped even if the screen closes within
        // the 500 ms.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
    }

}
