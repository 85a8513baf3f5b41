/*
 * Shows one web page inside a WebView, with a progress bar over it while the page loads. initView
 * configures the WebView and its progress callback, and then initData reads the page address from
 * the launching Intent and loads it. When the activity is opened with type "notification", it also
 * posts an event on the default EventBus with show set to false.
 */
package com.britetix.liepintianxia_customer.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.britetix.liepintianxia_customer.R;
import com.britetix.liepintianxia_customer.event.NewNoticeEvent;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailsActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @Override
    public void initView() {
        setTvTitle("详情");
        WebSettings settings = web.getSettings();
        //不使用缓存，始终从网络加载页面
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持通过js打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持Javascripts
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);//启用h5的缓存机制
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);//支持插件
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip it;
        // compatibility mode lets an https page load some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //显示页面加载进度
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, such as 40, shows the bar again at
                // that fill, so a later load brings it back.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String type = intent.getStringExtra("type");
        // A null extra and an empty extra both count as missing; in that case only a toast is
        // shown and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        } else {
            showToast("未获取到相关链接");
        }
        // This check does not depend on the url, so the event is posted even when no page could be
        // loaded.
        if ("notification".equals(type)) {
            NewNoticeEvent event = new NewNoticeEvent();
            event.setShow(false);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    public void setListener() {

    }
}
