package com.britetix.liepintianxia_customer;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.britetix.liepintianxia_customer.activity.*;
import com.today.step.lib.TodayStepManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MdcShotTest {
    @After public void tearDown() { TestSupport.reset(); }

    static void shot(View root, String name) throws Exception {
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        new File("/tmp/mdc/shots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/mdc/shots/" + name + ".png")) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    static void shot(Activity a, String name) throws Exception { shot(a.getWindow().getDecorView(), name); }

    @Test
    public void shots() throws Exception {
        TestSupport.startServer();
        for (Store.Coin c : Store.get().coinsOf(Store.get().userByPhone("19800000001").id)) c.isys = c.state == 0 && c.code.endsWith("5") ? 1 : c.isys;
        Store.get().userByPhone("19800000001").money = 500;
        TestSupport.login("19800000001", "agent123");
        MainActivity main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        TestSupport.waitFor("me", () -> main.findViewById(R.id.rl_mdc) != null);
        main.findViewById(R.id.rl_mdc).performClick();
        MDCActivity mdc = (MDCActivity) TestSupport.next(main);
        RecyclerView rv = mdc.findViewById(R.id.recycler);
        TestSupport.waitFor("rows", () -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(0) != null);
        shot(mdc, "01-mdc");
        mdc.findViewById(R.id.tv_sell).performClick();
        TestSupport.waitFor("x", () -> true);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        TestSupport.waitFor("x", () -> true);
        shot(mdc, "02-mdc-sell");
        mdc.findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitFor("x", () -> true);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        shot(TestSupport.next(mdc), "03-details");
        mdc.findViewById(R.id.tv_transfer).performClick();
        TestSupport.waitFor("x", () -> true);
        for (int i = 0; i < 2; i++) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_item).performClick();
        mdc.findViewById(R.id.btn_operate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.et_phone_num).requestFocus();
        ((EditText) d.findViewById(R.id.et_phone_num)).setText("19800000002");
        d.findViewById(R.id.et_identify_code).requestFocus();
        TestSupport.waitFor("name", () -> TestSupport.texts(d.getWindow().getDecorView()).contains("刘代理"));
        shot(d.getWindow().getDecorView(), "04-transfer");
        d.dismiss();
        mdc.findViewById(R.id.tv_selling).performClick();
        Activity sel = TestSupport.next(mdc);
        TestSupport.waitFor("x", () -> TestSupport.texts(sel.getWindow().getDecorView()).contains("M"));
        Thread.sleep(500); TestSupport.waitFor("x", () -> true);
        shot(sel, "05-selling");
        ((android.support.v4.view.ViewPager) sel.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestSupport.waitFor("x", () -> true);
        shot(sel, "06-selling-over");
        mdc.findViewById(R.id.rl_buy_mdc).performClick();
        Activity buy = TestSupport.next(mdc);
        TestSupport.waitFor("market", () -> ((RecyclerView) buy.findViewById(R.id.recycler)).getAdapter() != null);
        TestSupport.waitFor("x", () -> true);
        shot(buy, "07-buy");
        ((EditText) buy.findViewById(R.id.et_search)).setText("3");
        buy.findViewById(R.id.tv_buy).performClick();
        Activity pay = TestSupport.next(buy);
        pay.findViewById(R.id.rl_cash).performClick();
        shot(pay, "08-pay");
        pay.findViewById(R.id.btn_pay).performClick();
        shot(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "09-pay-popup");
        mdc.findViewById(R.id.rl_get_mdc).performClick();
        Activity get = TestSupport.next(mdc);
        TestSupport.waitFor("x", () -> true);
        shot(get, "11-get");
        TodayStepManager.currentStep = 8888;
        main.findViewById(R.id.ll_step).performClick();
        Activity st = TestSupport.next(main);
        st.findViewById(R.id.btn_exchange).performClick();
        Thread.sleep(1000); TestSupport.waitFor("x", () -> true);
        shot(st, "12-step");
        mdc.findViewById(R.id.tv_income_record).performClick();
        Activity inc = TestSupport.next(mdc);
        TestSupport.waitFor("x", () -> true);
        Thread.sleep(500); TestSupport.waitFor("x", () -> true);
        shot(inc, "10-income");

    }
}
