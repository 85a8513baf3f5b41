/*
 * Tests the app's MDC coin screens under Robolectric against stubserver's Server and its shared
 * Store of users, coins, orders and finished sales. Each test checks both what the screens show
 * and how the Store changed. setUp starts the server and clears toasts; tearDown zeroes the static
 * step counter and calls TestSupport.reset(). Most tests log in and reach MDCActivity from
 * MainActivity's Me tab through openMdc(), then click rows, buttons and dialogs, polling adapters
 * and toasts with TestSupport.waitFor. Starting state comes from editing Store objects directly or
 * from posting as another user through api(). Server.answerNext alters one answer of an endpoint
 * for the paging tests.
 */
package com.britetix.liepintianxia_customer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.BuyMDCActivity;
import com.britetix.liepintianxia_customer.activity.GetMDCActivity;
import com.britetix.liepintianxia_customer.activity.MDCActivity;
import com.britetix.liepintianxia_customer.activity.MDCDetailsActivity;
import com.britetix.liepintianxia_customer.activity.MDCIncomeRecordActivity;
import com.britetix.liepintianxia_customer.activity.MDCSellingActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.MyQRCodeActivity;
import com.britetix.liepintianxia_customer.activity.PayActivity;
import com.britetix.liepintianxia_customer.activity.StepNumExchangeActivity;
import com.britetix.liepintianxia_customer.bean.PayBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.StepReceiver;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.view.TransferMDCDialog;
import com.britetix.liepintianxia_customer.wxapi.WXPayEntryActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.today.step.lib.TodayStepManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Server;
import stubserver.Store;

import static com.britetix.liepintianxia_customer.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 37-44: MDC coins from Me tab -> MDC (list, details, sell, transfer, my sales, buy and pay, income record, steps). */
@RunWith(RobolectricTestRunner.class)
public class MdcTest {
    /**
     * Login phones used below, with passwords agent123 for AGENT and 123456 for DEMO. The asserts
     * show that the seeded Store gives AGENT two held coins and three on sale, and gives DEMO
     * none.
     */
    private static final String AGENT = "19800000001", OTHER = "19800000002", DEMO = "19800000003";

    @Before
    public void setUp() {
        TestSupport.startServer();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // currentStep is static and set by exchangeSteps, so it is zeroed here to keep it from
        // carrying into later tests in the same JVM.
        TodayStepManager.currentStep = 0;
        TestSupport.reset();
    }

    // ---------------------------------------------------------------- helpers
    private MainActivity main;

    /** Me tab -> MDC, my coins loaded. */
    private MDCActivity openMdc() {
        // The activity is kept in a field so exchangeSteps can click the home screen's step tile
        // later.
        main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        TestSupport.waitFor("me tab", () -> main.findViewById(R.id.rl_mdc) != null);
        main.findViewById(R.id.rl_mdc).performClick();
        MDCActivity mdc = (MDCActivity) TestSupport.next(main);
        // Done when the list is empty with an adapter set, or when its first row is bound; a count
        // of -1, meaning no adapter yet, satisfies neither branch.
        TestSupport.waitFor("my coins", () -> count(list(mdc)) == 0 || count(list(mdc)) > 0 && row(list(mdc), 0) != null);
        return mdc;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    private static int count(RecyclerView rv) {
        // -1 marks "no adapter yet", which is kept distinct from an empty list of size 0.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static View row(RecyclerView rv, int pos) {
        // Returns null while the position is not yet laid out and bound, which is why callers poll
        // on it.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String code(RecyclerView rv, int pos) {
        // Throws NullPointerException if the row is not bound, so callers wait for the row first.
        return ((TextView) row(rv, pos).findViewById(R.id.tv_mdc_id)).getText().toString();
    }

    private static void toast(String text) {
        // Only the latest toast is compared; resetting afterwards keeps a later call from matching
        // an older toast with the same text.
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static Store.User user(String phone) {
        return Store.get().userByPhone(phone);
    }

    /** The user's coins in a state: 0 held, 1 on sale. */
    private static List<Store.Coin> coins(String phone, int state) {
        List<Store.Coin> out = new ArrayList<>();
        // Filters the Store's coins of that user by state, keeping the Store's order; for example,
        // state 1 gives AGENT's three seeded coins on sale.
        for (Store.Coin c : Store.get().coinsOf(user(phone).id)) if (c.state == state) out.add(c);
        return out;
    }

    private static Store.Coin coin(String code) {
        // Linear search returning the first coin with that code, or null if none has it.
        for (Store.Coin c : Store.get().coins.values()) if (c.code.equals(code)) return c;
        return null;
    }

    /** A request of another user straight to the stand-in (for state a test starts from). */
    private static String api(String url, String token, String... kv) throws IOException {
        // Always sends the app's access token along with the given user token. kv holds
        // alternating names and values, so ("num", "1") adds num=1; an odd count fails at kv[i +
        // 1].
        FormBody.Builder b = new FormBody.Builder().add("access_token", AccessTokenUtils.getToken()).add("user_token", token);
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        // The call runs synchronously, and try-with-resources closes the response after its body
        // is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** The demo user buys n coins by Alipay and the provider confirms the payment. */
    private static void demoBuysPaid(int n) throws IOException {
        String token = TestSupport.login(DEMO, "123456").getUser_token();
        PayBean order = new Gson().fromJson(api(Constants.BUY_MDC, token, "num", "" + n, "is", "1", "pay", "2"), PayBean.class);
        // markPaid must return true, or the test fails before any screen is opened.
        assertTrue(Server.markPaid(order.getData().getOrder_sn()));
    }

    private static Store.Order lastOrder(String phone) {
        Store.Order last = null;
        // Keeps the last match in the orders map's iteration order; null when the user has no
        // order.
        for (Store.Order o : Store.get().orders.values()) if (o.userId.equals(user(phone).id)) last = o;
        return last;
    }

    /** BuyMDC: types the count and opens the pay screen. */
    private static PayActivity pay(MDCActivity mdc, String count) {
        click(mdc, R.id.rl_buy_mdc);
        BuyMDCActivity buy = (BuyMDCActivity) TestSupport.next(mdc);
        // The amount is typed only after the market shows its five seeded listings.
        TestSupport.waitFor("market", () -> count(list(buy)) == 5);
        ((EditText) buy.findViewById(R.id.et_search)).setText(count);
        click(buy, R.id.tv_buy);
        return (PayActivity) TestSupport.next(buy);
    }

    /** Transfer mode, the first coin picked, TransferMDCDialog open. */
    private static TransferMDCDialog transferDialog(MDCActivity mdc) {
        click(mdc, R.id.tv_transfer);
        // Waits because switching into transfer mode rebinds the rows before their check boxes
        // show.
        TestSupport.waitFor("check boxes", () -> row(list(mdc), 0).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        row(list(mdc), 0).findViewById(R.id.ll_item).performClick();
        click(mdc, R.id.btn_operate);
        // The latest dialog is cast directly, so the test fails with ClassCastException if the
        // operate button opened any other dialog.
        return (TransferMDCDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the receiver and leaves the field, which looks the person up. */
    private static void receiver(TransferMDCDialog d, String who) {
        EditText et = d.findViewById(R.id.et_phone_num);
        // The lookup happens when focus leaves the field, so focus is placed here first, the text
        // is typed, and then focus moves to the code field.
        et.requestFocus();
        et.setText(who);
        d.findViewById(R.id.et_identify_code).requestFocus();
    }

    // ---------------------------------------------------------------- jobs
    /** Job 37: my coins are listed; a row opens its details. */
    @Test
    public void listMyCoinsAndOpenOne() {
        TestSupport.login(AGENT, "agent123");
        MDCActivity mdc = openMdc();
        RecyclerView rv = list(mdc);
        List<Store.Coin> held = coins(AGENT, 0);
        // AGENT's two held coins, both in the Store and on the screen.
        assertEquals(2, held.size());
        assertEquals(2, count(rv));
        TestSupport.waitFor("rows", () -> row(rv, 1) != null);
        assertTrue(TestSupport.texts(row(rv, 0)).contains("拥有2M币"));
        String first = code(rv, 0);
        // Row order is not assumed, so the first row's code may match either held coin, but the
        // two rows must differ.
        assertTrue(first.equals(held.get(0).code) || first.equals(held.get(1).code));
        assertTrue(!first.equals(code(rv, 1)));

        row(rv, 0).findViewById(R.id.ll_item).performClick();
        MDCDetailsActivity details = (MDCDetailsActivity) TestSupport.next(mdc);
        String shown = TestSupport.texts(details.getWindow().getDecorView());
        // The shown text is the assertion message, so a failure prints what the screen actually
        // displayed.
        assertTrue(shown, shown.contains("MDC详情") && shown.contains(first) && shown.contains(user(AGENT).id)
                && shown.contains(coin(first).msg));
    }

    /** Job 38: picked coins go on sale and show under 我的挂卖. */
    @Test
    public void sellSelectedCoin() {
        TestSupport.login(AGENT, "agent123");
        MDCActivity mdc = openMdc();
        RecyclerView rv = list(mdc);
        click(mdc, R.id.tv_sell);
        // tv_sell switches to selling mode, which shows the operate bar.
        assertEquals(View.VISIBLE, mdc.findViewById(R.id.ll_operate).getVisibility());
        TestSupport.waitFor("check boxes", () -> row(rv, 0).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        String code = code(rv, 0);
        row(rv, 0).findViewById(R.id.ll_item).performClick();
        click(mdc, R.id.btn_operate);
        toast("挂卖成功");
        // After selling, the coin has state 1, AGENT's coins on sale go from 3 to 4, the held list
        // drops from 2 rows to 1, and the operate bar is hidden again.
        assertEquals(1, coin(code).state);
        assertEquals(4, coins(AGENT, 1).size());
        assertEquals(1, count(rv));
        assertEquals(View.GONE, mdc.findViewById(R.id.ll_operate).getVisibility());

        click(mdc, R.id.tv_selling);
        MDCSellingActivity selling = (MDCSellingActivity) TestSupport.next(mdc);
        RecyclerView onSale = tab(selling, 0);
        TestSupport.waitFor("on sale", () -> count(onSale) == 4 && row(onSale, 0) != null);
        // The test expects the coin just put on sale at the top of the on-sale tab.
        assertEquals(code, code(onSale, 0));
    }

    private static RecyclerView tab(MDCSellingActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.viewPager);
        // Polls until the fragment for tab i has a view, meaning the pager has created and
        // attached it.
        TestSupport.waitFor("tab " + i, () -> ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView() != null);
        return ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.recycler);
    }

    /** Job 40: my coins on sale, cancel one; a coin someone bought shows as finished. */
    @Test
    public void cancelSaleAndSeeFinished() throws IOException {
        List<Store.Coin> before = coins(AGENT, 1);
        // DEMO buys one of AGENT's coins on sale through the API, so AGENT's three on-sale coins
        // become two; the sold coin is the one missing from the new list.
        demoBuysPaid(1);
        List<Store.Coin> onSale = coins(AGENT, 1);
        assertEquals(before.size() - 1, onSale.size());
        Store.Coin sold = null;
        for (Store.Coin c : before) if (!onSale.contains(c)) sold = c;

        TestSupport.login(AGENT, "agent123");
        MDCActivity mdc = openMdc();
        click(mdc, R.id.tv_selling);
        MDCSellingActivity selling = (MDCSellingActivity) TestSupport.next(mdc);
        RecyclerView rv = tab(selling, 0);
        // Two rows: the three seeded sales minus the one DEMO bought.
        TestSupport.waitFor("on sale", () -> count(rv) == 2 && row(rv, 0) != null);
        String code = code(rv, 0);
        row(rv, 0).findViewById(R.id.btn_cancel).performClick();
        toast("撤销成功");
        assertEquals(0, coin(code).state);
        // Cancelling returns the coin to state 0 and leaves one coin on sale.
        assertEquals(1, coins(AGENT, 1).size());
        TestSupport.waitFor("row gone", () -> count(rv) == 1 && row(rv, 0) != null && !code.equals(code(rv, 0)));

        RecyclerView done = tab(selling, 1);
        TestSupport.waitFor("finished", () -> count(done) == 1 && row(done, 0) != null);
        // The finished tab lists the bought coin, and the Store now records DEMO as its owner.
        assertEquals(sold.code, code(done, 0));
        assertEquals(user(DEMO).id, sold.ownerId);
    }

    /** Job 39: a coin goes to another user, confirmed with the SMS code. */
    @Test
    public void transferWithSmsCode() {
        TestSupport.login(AGENT, "agent123");
        // Held coins get isys = 1 before the list loads; nothingSelectedIsRefused shows the seeded
        // ones cannot be picked for a transfer.
        for (Store.Coin c : coins(AGENT, 0)) c.isys = 1;
        MDCActivity mdc = openMdc();
        String code = code(list(mdc), 0);
        TransferMDCDialog d = transferDialog(mdc);
        assertTrue(TestSupport.texts(d.getWindow().getDecorView()).contains("当前手机号：" + AGENT));
        receiver(d, user(OTHER).id); // by user ID, as the hint offers
        // The receiver's name appears only after the lookup triggered by leaving the phone field.
        TestSupport.waitFor("receiver's name", () -> "对方姓名：刘代理".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
        d.findViewById(R.id.tv_get_identify_code).performClick();
        toast("获取验证码成功");
        // The button turns into a 60-second countdown right after a code is sent.
        assertEquals("60秒后重发", ((TextView) d.findViewById(R.id.tv_get_identify_code)).getText().toString());
        ((EditText) d.findViewById(R.id.et_identify_code)).setText(Server.lastCode(AGENT));
        d.findViewById(R.id.btn_transfer).performClick();
        toast("转让成功");
        // A successful transfer closes the dialog, gives the coin to OTHER, and leaves AGENT with
        // one held coin and one row.
        assertFalse(d.isShowing());
        assertEquals(user(OTHER).id, coin(code).ownerId);
        assertEquals(1, coins(AGENT, 0).size());
        assertEquals(1, count(list(mdc)));
    }

    /** Job 41: buy with the cash balance; a wrong password is refused by the server. */
    @Test
    public void buyWithCash() {
        // The balance is set in the Store before login; 2 coins at 40元 means 20 each, so a
        // successful payment takes 100 down to 60.
        user(DEMO).money = 100;
        TestSupport.login(DEMO, "123456");
        MDCActivity mdc = openMdc();
        assertEquals(View.VISIBLE, mdc.findViewById(R.id.rl_empty).getVisibility());
        PayActivity pay = pay(mdc, "2");
        String shown = TestSupport.texts(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2枚") && shown.contains("40元") && shown.contains("(余额：100)"));
        click(pay, R.id.rl_cash);
        // Each round presses pay again to reopen the password popup: first a wrong password, then
        // the right one.
        for (String pw : new String[]{"654321", "123456"}) {
            click(pay, R.id.btn_pay);
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) popup.findViewById(R.id.et_password)).setText(pw);
            popup.findViewById(R.id.ll_confirm).performClick();
            if (pw.equals("654321")) {
                toast("支付密码错误");
                // The refused password leaves the balance at 100 and creates no order.
                assertEquals(100, user(DEMO).money, 0);
                assertNull(lastOrder(DEMO));
            }
        }
        toast("购买成功");
        // Success finishes the pay screen, marks the order paid, and gives DEMO two held coins
        // that the MDC list then shows.
        assertTrue(pay.isFinishing());
        assertTrue(lastOrder(DEMO).paid);
        assertEquals(60, user(DEMO).money, 0);
        assertEquals(2, coins(DEMO, 0).size());
        TestSupport.waitFor("my new coins", () -> count(list(mdc)) == 2);
    }

    /** Rule: 购买MDC closes its loading dialog on a refused price; a failed later page is offered again; no data ends it. */
    @Test
    public void buyMarketClosesItsLoadingRetriesAFailedPageAndEndsOnNoData() {
        TestSupport.login(DEMO, "123456");
        for (int i = 0; i < 15; i++) { // with the seed's 5: two full pages
            Store.Coin c = new Store.Coin();
            // Distinct ids from 9000 and saleTimes that grow with i give AGENT 15 extra coins on
            // sale, all in state 1.
            c.id = "" + (9000 + i);
            c.code = "MDC9" + i;
            c.ownerId = user(AGENT).id;
            c.state = 1;
            c.saleTime = System.currentTimeMillis() + i;
            Store.get().coins.put(c.id, c);
        }
        MDCActivity mdc = openMdc();
        // Alters the next answer of money/mdcConfig, which the buy screen requests first; that
        // screen must show the busy toast and close its loading dialog.
        Server.answerNext("money/mdcConfig", 1);
        click(mdc, R.id.rl_buy_mdc);
        Activity refused = TestSupport.next(mdc);
        toast("服务器繁忙，请稍后再试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused screen is closed before the market is opened again normally.
        refused.finish();
        click(mdc, R.id.rl_buy_mdc);
        RecyclerView rv = list(TestSupport.next(mdc));
        // The first page holds 10 rows; retryFailedPageThenEnd then drives the later pages.
        TestSupport.waitFor("page 1", () -> count(rv) == 10);
        TestSupport.retryFailedPageThenEnd(rv, "money/sellMoneyLog", -1);
    }

    /** Job 41: a WeChat payment stays unpaid until the provider confirms it (billing stays in force). */
    @Test
    public void weChatPaymentStaysUnpaidUntilConfirmed() {
        TestSupport.login(DEMO, "123456");
        MDCActivity mdc = openMdc();
        PayActivity pay = pay(mdc, "1");
        click(pay, R.id.rl_wechat);
        click(pay, R.id.btn_pay);
        // The order and its prepay id are created asynchronously, so the test waits until the
        // Store has both.
        TestSupport.waitFor("WeChat order", () -> lastOrder(DEMO) != null && lastOrder(DEMO).prepayId != null);
        Store.Order o = lastOrder(DEMO);
        // The stored order's pay value is expected to be 3 after rl_wechat was chosen.
        assertEquals(3, o.pay);

        // The first callback comes before confirmation, so the app stays on the pay screen with
        // the order unpaid and no coins given.
        weChatAnswers(o.prepayId);
        toast("订单未支付");
        assertFalse(pay.isFinishing());
        assertFalse(o.paid);
        assertEquals(0, coins(DEMO, 0).size());

        // After the provider marks the order paid, the same callback now leads to success and one
        // coin.
        assertTrue(Server.markPaid(o.sn));
        weChatAnswers(o.prepayId);
        toast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(1, coins(DEMO, 0).size());
        TestSupport.waitFor("my new coin", () -> count(list(mdc)) == 1);
    }

    /** WeChat calls the app back through the SDK's channel: WXPayEntryActivity with the PayResp. */
    private static void weChatAnswers(String prepayId) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code, so the app must ask the server before it
        // treats the order as paid.
        resp.errCode = 0;
        resp.prepayId = prepayId;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = b;
        // send returns true once it has started the activity; Robolectric records that intent,
        // which is then started for real, and WXPayEntryActivity must finish itself.
        assertTrue(MMessageActV2.send(app, args));
        Intent i = shadowOf(app).getNextStartedActivity();
        assertTrue(TestSupport.start(WXPayEntryActivity.class, i).isFinishing());
    }

    /** Rule: 已结束 ends a pull that failed; a later page the server refused is offered again; a page with no data ends it. */
    @Test
    public void finishedSalesEndAFailedPullRetryARefusedPageAndEndOnNoData() {
        TestSupport.login(AGENT, "agent123");
        // 22 finished records: two full pages of 10, and then a third page with 2.
        for (int i = 0; i < 22; i++) {
            Store.CoinDone d = new Store.CoinDone();
            d.userId = user(AGENT).id;
            d.code = "MDC9" + i;
            d.type = 3;
            Store.get().coinsDone.add(d);
        }
        MDCActivity mdc = openMdc();
        click(mdc, R.id.tv_selling);
        MDCSellingActivity selling = (MDCSellingActivity) TestSupport.next(mdc);
        RecyclerView rv = tab(selling, 1);
        ((ViewPager) selling.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestSupport.waitDrawn("page 1", () -> count(rv) == 10);
        SmartRefreshLayout pull = (SmartRefreshLayout) rv.getParent();
        // The next finishList call is altered. autoRefresh returns true when it starts a pull, so
        // polling it until true means the failed pull has ended and a second one began.
        Server.answerNext("money/finishList", -1);
        assertTrue(pull.autoRefresh());
        TestSupport.waitFor("a second pull taken", pull::autoRefresh);
        // The adapter counts one item beyond the ten data rows, and the test expects exactly 11.
        TestSupport.waitDrawn("page 1 again", () -> count(rv) == 10 && rv.getAdapter().getItemCount() == 11);
        TestSupport.retryFailedPageThenEnd(rv, "money/finishList", 1);
    }

    /** Job 43: the income record lists what came in. */
    @Test
    public void incomeRecord() throws IOException {
        // Two income sources for DEMO: one bought coin, then 5000 steps exchanged through the API.
        // The record lists the exchange first, matched to the later coin in the Store's order.
        demoBuysPaid(1);
        String token = TestSupport.login(DEMO, "123456").getUser_token();
        assertTrue(api(Constants.STEP_NUM_EXCHANGE, token, "user_id", user(DEMO).id, "step", "5000").contains("兑换成功"));
        MDCActivity mdc = openMdc();
        click(mdc, R.id.tv_income_record);
        MDCIncomeRecordActivity rec = (MDCIncomeRecordActivity) TestSupport.next(mdc);
        RecyclerView rv = list(rec);
        TestSupport.waitFor("records", () -> count(rv) == 2 && row(rv, 1) != null);
        List<Store.Coin> mine = coins(DEMO, 0);
        assertTrue(TestSupport.texts(row(rv, 0)).contains("步数兑换"));
        assertEquals(mine.get(1).code, code(rv, 0));
        assertTrue(TestSupport.texts(row(rv, 1)).contains("购买获得"));
        assertEquals(mine.get(0).code, code(rv, 1));
    }

    /** Jobs 42 and 44: 赚取MDC -> walking steps exchanged for coins; the other tile is the invite code; Me tab and the step notification lead there too. */
    @Test
    public void exchangeSteps() {
        // 12345 steps is enough for one exchange that gives two coins; the 2345 steps left are
        // under 5000, so the second press is refused.
        TodayStepManager.currentStep = 12345;
        TestSupport.login(DEMO, "123456");
        MDCActivity mdc = openMdc();
        click(mdc, R.id.rl_get_mdc);
        GetMDCActivity get = (GetMDCActivity) TestSupport.next(mdc);
        RecyclerView tiles = list(get);
        TestSupport.waitFor("tiles", () -> count(tiles) == 2 && row(tiles, 1) != null);
        row(tiles, 1).findViewById(R.id.iv_get_mdc).performClick();
        // The invite tile is checked only by the intent it started; MyQRCodeActivity is not
        // created.
        assertEquals(MyQRCodeActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
        row(tiles, 0).findViewById(R.id.iv_get_mdc).performClick();
        StepNumExchangeActivity steps = (StepNumExchangeActivity) TestSupport.next(get);
        assertEquals("12345", ((TextView) steps.findViewById(R.id.tv_step)).getText().toString());
        click(steps, R.id.btn_exchange);
        toast("兑换成功");
        assertEquals(2, coins(DEMO, 0).size());
        TestSupport.waitFor("my new coins", () -> count(list(mdc)) == 2);
        click(steps, R.id.btn_exchange);
        toast("可兑换步数不足5000步");
        assertEquals(2, coins(DEMO, 0).size());

        // main comes from openMdc; its ll_step tile must lead to the exchange screen.
        main.findViewById(R.id.ll_step).performClick();
        assertEquals(StepNumExchangeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With a blank intent, the receiver is expected to start the exchange screen from the
        // application context.
        new StepReceiver().onReceive(steps, new Intent()); // the step notification tapped while the app is in front
        assertEquals(StepNumExchangeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- rules
    /** Selling or transferring with nothing picked is refused on the screen; originals cannot be picked for a transfer. */
    @Test
    public void nothingSelectedIsRefused() {
        TestSupport.login(AGENT, "agent123");
        MDCActivity mdc = openMdc();
        click(mdc, R.id.tv_sell);
        click(mdc, R.id.btn_operate);
        toast("请选择要挂卖的MDC币");
        click(mdc, R.id.tv_transfer);
        // Switching to transfer mode relabels the operate button as 转让.
        assertEquals("转让", ((TextView) mdc.findViewById(R.id.btn_operate)).getText().toString());
        TestSupport.waitFor("check boxes", () -> row(list(mdc), 0).findViewById(R.id.iv_check).getVisibility() == View.VISIBLE);
        row(list(mdc), 0).findViewById(R.id.ll_item).performClick();
        // The seeded held coins are originals, so the pick is refused and nothing is selected; the
        // next press then shows the same sell-worded toast.
        toast("该MDC为原始币，无法进行转让");
        click(mdc, R.id.btn_operate);
        toast("请选择要挂卖的MDC币");
        // No transfer dialog opened, and the Store still holds 2 coins and 3 on sale for AGENT.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TransferMDCDialog);
        assertEquals(2, coins(AGENT, 0).size());
        assertEquals(3, coins(AGENT, 1).size());
    }

    /** Rule: a refused first load closes the loading dialog; a refused later page is offered again; a page with no data ends the list. */
    @Test
    public void refusedPagesStopLoadingAndAreOfferedAgain() {
        TestSupport.login(AGENT, "agent123");
        for (int i = 0; i < 28; i++) { // 30 coins held: three full pages
            Store.Coin c = new Store.Coin();
            c.id = String.valueOf(90000 + i);
            c.code = "MD" + c.id;
            c.ownerId = user(AGENT).id;
            c.msg = "平台发放";
            Store.get().coins.put(c.id, c);
        }
        // The first moneyList call is altered, and MDC is opened by hand because openMdc would
        // wait for a loaded list.
        Server.answerNext("money/moneyList", 5);
        main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        TestSupport.waitFor("me tab", () -> main.findViewById(R.id.rl_mdc) != null);
        main.findViewById(R.id.rl_mdc).performClick();
        MDCActivity mdc = (MDCActivity) TestSupport.next(main);
        toast("服务器繁忙，请稍后再试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView rv = list(mdc);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) mdc.findViewById(R.id.refreshLayout)).autoRefresh();
        TestSupport.waitDrawn("page 1", () -> count(rv) == 10);
        TestSupport.retryFailedPageThenEnd(rv, "money/moneyList", 5);
    }

    /** The server refuses a transfer to an unknown user and one with a wrong SMS code. */
    @Test
    public void transferRefusedByServer() {
        TestSupport.login(AGENT, "agent123");
        // isys = 1 lets a held coin be picked for the transfer.
        for (Store.Coin c : coins(AGENT, 0)) c.isys = 1;
        MDCActivity mdc = openMdc();
        String code = code(list(mdc), 0);
        TransferMDCDialog d = transferDialog(mdc);
        receiver(d, "19811112222");
        toast("该用户不存在");
        // An unknown number leaves only the label prefix, with no name after it.
        assertEquals("对方姓名：", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        d.findViewById(R.id.tv_get_identify_code).performClick();
        toast("获取验证码成功");
        String sms = Server.lastCode(AGENT);
        assertNotNull(sms);
        ((EditText) d.findViewById(R.id.et_identify_code)).setText(sms);
        d.findViewById(R.id.btn_transfer).performClick();
        // Even with a valid SMS code, the server refuses the transfer to the unknown receiver.
        toast("对方账号不存在");

        receiver(d, OTHER);
        ((EditText) d.findViewById(R.id.et_identify_code)).setText(sms.equals("000000") ? "111111" : "000000");
        d.findViewById(R.id.btn_transfer).performClick();
        toast("验证码错误");
        // A wrong code keeps the dialog open, leaves the coin with AGENT, and leaves both held
        // coins in place.
        assertTrue(d.isShowing());
        assertEquals(user(AGENT).id, coin(code).ownerId);
        assertEquals(2, coins(AGENT, 0).size());
    }
}
