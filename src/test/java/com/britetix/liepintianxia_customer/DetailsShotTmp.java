package com.britetix.liepintianxia_customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.britetix.liepintianxia_customer.activity.ComZoomActivity;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsShotTmp {
    static void shot(View root, String name) throws Exception {
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, Math.max(root.getMeasuredHeight(), 10));
        Bitmap bmp = Bitmap.createBitmap(w, Math.max(root.getMeasuredHeight(), 10), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xffffffff);
        root.draw(new Canvas(bmp));
        new File("/tmp/det").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/det/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        int port = TestSupport.startServer();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        TestSupport.login("19800000003", "123456");
        okhttp3.FormBody.Builder q = new okhttp3.FormBody.Builder().add("access_token", AccessTokenUtils.getToken())
                .add("page", "1").add("code", "510100").add("keywords", "Java开发工程师");
        HomeJobsBean.DataBean row;
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Constants.JOBS_SEARCH).post(q.build()).build()).execute()) {
            row = new Gson().fromJson(r.body().string(), HomeJobsBean.class).getData().get(0);
        }
        JobsDetailsActivity d = TestSupport.start(JobsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), JobsDetailsActivity.class).putExtra("data", row));
        TestSupport.waitFor("d", () -> TestSupport.texts(d.getWindow().getDecorView()).contains("成都天府软件科技有限公司"));
        shot(d.getWindow().getDecorView(), "details");
        d.findViewById(R.id.rl_com).performClick();
        Activity c = TestSupport.next(d);
        TestSupport.waitFor("c", () -> TestSupport.texts(c.getWindow().getDecorView()).contains("李经理"));
        shot(c.getWindow().getDecorView(), "comhome");
        ((android.support.v4.view.ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestSupport.waitFor("x", () -> true);
        shot(c.getWindow().getDecorView(), "comdesc");
        d.findViewById(R.id.ll_report).performClick();
        Activity f = TestSupport.next(d);
        shot(f.getWindow().getDecorView(), "feedback");
        SPUtilsHack.set(d);
        d.findViewById(R.id.fl_share).performClick();
        Dialog rd = ShadowDialog.getLatestDialog();
        shot(rd.getWindow().getDecorView(), "rewarddialog");
        rd.findViewById(R.id.tv_ok).performClick();
        Dialog sd = ShadowDialog.getLatestDialog();
        shot(sd.getWindow().getDecorView(), "sharedialog");
        Activity z = TestSupport.start(ComZoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ComZoomActivity.class).putExtra("user_id", Store.get().userByPhone("19900000001").id));
        TestSupport.waitFor("z", () -> TestSupport.texts(z.getWindow().getDecorView()).contains("欢迎投递"));
        shot(z.getWindow().getDecorView(), "zoom");
        TestSupport.reset();
    }

    static class SPUtilsHack {
        static void set(Activity a) {
            org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
