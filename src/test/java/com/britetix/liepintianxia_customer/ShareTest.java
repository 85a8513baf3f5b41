/*
 * Robolectric tests for the Me-tab screens: cash and withdrawals, the invite QR code, shares and
 * team, and area agents with chat. They run against the stub server and its Store. Before each
 * test the server starts and a fixed user logs in, and that user's data is kept in me. openFromMe
 * reaches a screen by its Me-tab row. post calls server endpoints directly over OkHttp with the
 * saved access token, and invitee uses it to register users with my invite code. Native graphics
 * mode gives bitmaps real pixels, so decode can read QR codes with ZXing. The
 * HomeTest.PlaceGeocoder shadow sets which address geocoding returns.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.AgentActivity;
import com.britetix.liepintianxia_customer.activity.CashManagerActivity;
import com.britetix.liepintianxia_customer.activity.CashOutDetailsActivity;
import com.britetix.liepintianxia_customer.activity.CashOutRecordActivity;
import com.britetix.liepintianxia_customer.activity.CitySearchActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.MyQRCodeActivity;
import com.britetix.liepintianxia_customer.activity.MyShareActivity;
import com.britetix.liepintianxia_customer.activity.ShareCountActivity;
import com.britetix.liepintianxia_customer.activity.ShareIncomeActivity;
import com.britetix.liepintianxia_customer.activity.ShareTeamActivity;
import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.chat.ui.ChatActivity;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.view.AgentDialog;
import com.britetix.liepintianxia_customer.view.NoAgentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.hyphenate.chat.EMClient;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.Server;
import stubserver.Store;

import static com.britetix.liepintianxia_customer.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45-48 and 52 from the Me tab: cash and withdrawals, invite QR code, my shares and team, area agents and chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeTest.PlaceGeocoder.class)
public class ShareTest {
    /**
     * Every test logs in with this phone, and invitees register against its user's invite code.
     */
    private static final String PHONE = "19800000003";
    /**
     * Filled from the login in setUp; its id owns the withdrawals made here and is compared with
     * the userId of agent applications.
     */
    private UserInfoBean.DataBean me;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Comes after startServer because logging in talks to the server.
        me = TestSupport.login(PHONE, "123456");
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * The Me tab's rows may not exist right after the tab click, so it polls for the row before
     * clicking it.
     */
    private static Activity openFromMe(int rowId) {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        TestSupport.waitFor("me tab", () -> main.findViewById(rowId) != null);
        main.findViewById(rowId).performClick();
        return TestSupport.next(main);
    }

    private static JsonObject post(String url, String... kv) {
        // Every call carries the token AccessTokenUtils holds from login, followed by kv read as
        // name/value pairs. For example, "phone", p, "type", "0" adds two fields.
        FormBody.Builder b = new FormBody.Builder().add("access_token", AccessTokenUtils.getToken());
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        // Runs synchronously on the test thread and parses the body as a JsonObject. IOException
        // is rethrown unchecked so callers need no throws clause.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new user registers with my invite code, as RegisterPwdActivity sends it. */
    private static Store.User invitee(String phone) {
        // Asks for a code first, so Server.lastCode returns the code that REGISTER must echo.
        post(Constants.GET_IDENTIFY_CODE, "phone", phone, "type", "0");
        // tjid is my invite code, which links the new user to me. A code of 0 means success, and
        // the assertion message carries the whole answer.
        JsonObject r = post(Constants.REGISTER, "username", phone, "password", "123456", "code", Server.lastCode(phone),
                "is", "1", "tjid", Store.get().userByPhone(PHONE).inviteCode);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return Store.get().userByPhone(phone);
    }

    private static View row(View list, int pos) {
        // Takes a View so findViewById results can be passed in directly. A missing list, adapter
        // or holder gives null, and callers poll on that.
        RecyclerView rv = (RecyclerView) list;
        if (rv == null || rv.getAdapter() == null) return null;
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the QR code the view shows; null while it shows none that reads. */
    private static String decode(ImageView image) {
        // Only a BitmapDrawable has pixels to read; any other drawable, such as one shown before
        // the code is drawn, reads as null.
        return image.getDrawable() instanceof BitmapDrawable ? decode(((BitmapDrawable) image.getDrawable()).getBitmap()) : null;
    }

    /** The text of the QR code in the bitmap; null if none reads. */
    private static String decode(Bitmap b) {
        // Copies the ARGB pixels into an int array for RGBLuminanceSource. TRY_HARDER asks ZXing
        // to search harder for a scaled code, and a failed search returns null.
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ job 45: cash
    @Test
    public void withdrawCashThenSeeItInTheRecordsAndItsDetails() {
        Store.User friend = invitee("13600000001");
        Store.get().hire(friend.id, Store.get().jobByTitle("Java开发工程师").id); // reward job: 2000 to me
        CashManagerActivity cash = (CashManagerActivity) openFromMe(R.id.rl_cash);
        View list = cash.findViewById(R.id.recycler);
        // 2002.00 is the 2000 reward plus the 2 yuan credited for the friend's registration, as
        // the share screens also show per invite.
        TestSupport.waitFor("balance", () -> "2002.00元".equals(text(cash, R.id.tv_money)));
        assertEquals("最低提现金额10元", text(cash, R.id.tv_config));
        // Row 0 is the newest record, the reward.
        assertTrue(TestSupport.texts(row(list, 0)).contains("+2000.0元"));

        ((EditText) cash.findViewById(R.id.et_money)).setText("100");
        // Withdrawing 100 from 2002 leaves 1902, checked both in Store and on screen after the
        // records reload.
        cash.findViewById(R.id.btn_cash_out).performClick();
        TestSupport.waitFor("withdrawal answered", () -> "提现申请已提交".equals(toast()));
        assertEquals(1, Store.get().withdrawals.size());
        assertEquals(1902.0, Store.get().userByPhone(PHONE).money, 0.001);
        // Waits until row 0 is the withdrawal, titled 提现, because the reload replaces the list
        // asynchronously.
        TestSupport.waitFor("records reloaded", () -> "1902.00元".equals(text(cash, R.id.tv_money))
                && row(list, 0) != null && TestSupport.texts(row(list, 0)).startsWith("提现\n"));
        assertTrue(TestSupport.texts(row(list, 0)).contains("-100.0元"));

        // The records screen must list exactly one withdrawal: 100.00, pending review, under the
        // bank name set by the server.
        cash.getTv_more().performClick();
        CashOutRecordActivity records = (CashOutRecordActivity) TestSupport.next(cash);
        View rlist = records.findViewById(R.id.recycler);
        TestSupport.waitFor("record row", () -> row(rlist, 0) != null);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) rlist).getAdapter()).getData().size());
        String r = TestSupport.texts(row(rlist, 0));
        assertTrue(r, r.contains("微信零钱") && r.contains("100.00") && r.contains("待审核"));
        row(rlist, 0).findViewById(R.id.rl_item).performClick();
        CashOutDetailsActivity details = (CashOutDetailsActivity) TestSupport.next(records);
        String d = TestSupport.texts(details.getWindow().getDecorView());
        assertTrue(d, d.contains("100.00元") && d.contains("待审核") && d.contains("微信零钱"));
    }

    @Test
    public void withdrawalsBelowTheMinimumOrAboveTheBalanceAreRefused() {
        // This user has earned nothing, so the balance is 0 and the record list shows its empty
        // view.
        CashManagerActivity cash = (CashManagerActivity) openFromMe(R.id.rl_cash);
        EditText money = cash.findViewById(R.id.et_money);
        TestSupport.waitFor("empty records", () -> cash.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // An empty amount is refused at once. Then 5 is under the 10 yuan minimum, 12.5 is not a
        // whole number and 50 exceeds the 0 balance. Each has its own toast, and nothing is stored
        // or deducted.
        cash.findViewById(R.id.btn_cash_out).performClick();
        assertEquals("请输入提现金额", toast());
        money.setText("5");
        cash.findViewById(R.id.btn_cash_out).performClick();
        TestSupport.waitFor("below minimum", () -> "最低提现金额10元".equals(toast()));
        money.setText("12.5");
        cash.findViewById(R.id.btn_cash_out).performClick();
        TestSupport.waitFor("not whole yuan", () -> "提现金额须为整数".equals(toast()));
        money.setText("50");
        cash.findViewById(R.id.btn_cash_out).performClick();
        TestSupport.waitFor("above balance", () -> "可提现余额不足".equals(toast()));
        assertTrue(Store.get().withdrawals.isEmpty());
        assertEquals(0.0, Store.get().userByPhone(PHONE).money, 0.001);
    }

    /** A withdrawal of mine of that many yuan, the newest. */
    private void withdrawal(int money) {
        // The id is built from the amount, so amounts must differ within a test. createTime is the
        // current time, so each later call is the newest.
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = "w" + money;
        w.userId = me.getId();
        w.money = money;
        w.bankName = "微信零钱";
        w.createTime = System.currentTimeMillis();
        Store.get().withdrawals.add(w);
    }

    /** Rule: a pull on 提现记录 ends (a second pull reloads too); a failed later page is offered again; no data ends the list. */
    @Test
    public void withdrawalRecordsPullAgainRetryAFailedPageAndEndOnNoData() {
        // Withdrawals of 10 to 39 yuan make 30 records, three full pages of ten.
        for (int i = 10; i < 40; i++) withdrawal(i);
        CashManagerActivity cash = (CashManagerActivity) openFromMe(R.id.rl_cash);
        cash.getTv_more().performClick();
        Activity records = TestSupport.next(cash);
        RecyclerView rv = records.findViewById(R.id.recycler);
        // 11 items are ten rows plus the footer.
        TestSupport.waitFor("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // Each pass adds a newer withdrawal and then pulls. Row 0 showing that amount proves the
        // pull reloaded page one, including on the second pull.
        for (int m : new int[]{90, 91}) {
            withdrawal(m);
            ((SmartRefreshLayout) records.findViewById(R.id.refreshLayout)).autoRefresh();
            TestSupport.waitDrawn("pulled " + m, () -> row(rv, 0) != null && TestSupport.texts(row(rv, 0)).contains(m + ".00"));
        }
        for (int[] fail : new int[][]{{-1, 20}, {1, 30}}) { // by the network, then by the server's code
            Server.answerNext("moneyapp/moneyappList", fail[0]);
            TestSupport.scrollToFooter(rv, "加载失败，请点我重试");
            // The footer sits right after the data rows, so its position equals the data size: 10
            // before page two, 20 before page three.
            int footer = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
            rv.findViewHolderForAdapterPosition(footer).itemView.performClick();
            // After each retry the data grows by one page: 20, then 30.
            TestSupport.waitDrawn("page again", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == fail[1]);
        }
        Server.answerNext("moneyapp/moneyappList", 0);
        TestSupport.scrollToFooter(rv, "没有更多数据了");
    }

    // ------------------------------------------------------------------ job 46: QR code
    @Test
    public void qrCodeHoldsMyInviteLinkAndIsCopiedSavedAndShared() throws Exception {
        // A package with this name is installed so the share dialog's option has an app to target.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        String code = Store.get().userByPhone(PHONE).inviteCode;
        // The QR code must hold this fixed prefix followed by my invite code.
        String link = "http://app.share-one.example/" + code;

        MyQRCodeActivity qr = (MyQRCodeActivity) openFromMe(R.id.ll_qr_code);
        ImageView image = qr.findViewById(R.id.iv_qr_code);
        // each centre-image callback draws the code again; the test reads whichever is shown last
        try {
            // If the wait fails, the error is rethrown with the drawable shown and what it decodes
            // to.
            TestSupport.waitFor("QR image holding " + link, () -> link.equals(decode(image)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shows " + image.getDrawable() + " reading " + decode(image), e);
        }
        assertEquals(code, text(qr, R.id.tv_invite_code));

        qr.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The path is built from the EXTERNAL_STORAGE variable. When that is unset the path begins
        // with "null", so the finally block also removes that top folder.
        File saved = new File(System.getenv("EXTERNAL_STORAGE") + "/Picture/", "zgpgr_invite.png");
        try {
            qr.findViewById(R.id.tv_save).performClick();
            assertTrue(toast(), toast().startsWith("下载成功"));
            // The saved file must decode to the same link as the on-screen code.
            assertEquals(link, decode(BitmapFactory.decodeFile(saved.getPath())));
        } finally {
            saved.delete();
            saved.getParentFile().delete();
            if (System.getenv("EXTERNAL_STORAGE") == null) saved.getParentFile().getParentFile().delete();
        }

        // Sharing picks an option in the dialog. The result is an ACTION_SEND aimed at the
        // installed package, whose stream is a PNG holding the same link.
        qr.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weixin).performClick();
        Intent sent = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        Uri png = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(link, decode(BitmapFactory.decodeFile(png.getPath())));
    }

    // ------------------------------------------------------------------ job 47: shares and team
    @Test
    public void shareScreensShowTheUsersRegisteredWithMyCode() {
        // Two invitees give share and team counts of 2 each, and an income of 4 (2 × 2 yuan per
        // registration).
        invitee("13600000011");
        invitee("13600000012");
        MyShareActivity share = (MyShareActivity) openFromMe(R.id.rl_my_share);
        View screen = share.getWindow().getDecorView();
        TestSupport.waitFor("counts", () -> "2".equals(text(screen, R.id.tv_share_count)));
        assertEquals("2", text(screen, R.id.tv_team_count));
        assertEquals("4", text(screen, R.id.tv_income));

        share.findViewById(R.id.rl_share_count).performClick();
        ShareCountActivity count = (ShareCountActivity) TestSupport.next(share);
        View list = count.findViewById(R.id.recycler);
        // Waits for row 1 so both rows are bound. The later invitee is listed first, and phones
        // are masked to their first three and last four digits.
        TestSupport.waitFor("invitees", () -> row(list, 1) != null);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size());
        assertTrue(TestSupport.texts(row(list, 0)).contains("136****0012"));
        assertTrue(TestSupport.texts(row(list, 1)).contains("136****0011"));

        share.findViewById(R.id.rl_income).performClick();
        ShareIncomeActivity income = (ShareIncomeActivity) TestSupport.next(share);
        // The income screen has two fragment tabs. The wait covers the second tab's row 1 so both
        // tabs have loaded.
        TestSupport.waitFor("both tabs", () -> income.getSupportFragmentManager().getFragments().size() == 2
                && row(income.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler), 1) != null);
        List<Fragment> tabs = income.getSupportFragmentManager().getFragments();
        String cashTab = TestSupport.texts(tabs.get(0).getView());
        // The first tab shows +2.00元 per invite. The second shows one coin per invite.
        assertTrue(cashTab, cashTab.contains("邀请好友136****0012注册") && cashTab.contains("+2.00元"));
        String mdcTab = TestSupport.texts(tabs.get(1).getView());
        assertTrue(mdcTab, mdcTab.contains("+1枚") && mdcTab.contains("获得挖人币"));
    }

    /** Rule: a failed later page of 分享收益 is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void shareIncomeRetriesAFailedPageAndEndsOnNoData() {
        // 22 cash entries owned by me are more than two pages.
        for (int i = 0; i < 22; i++) {
            Store.ShareIncome in = new Store.ShareIncome();
            in.userId = Store.get().userByPhone(PHONE).id;
            in.kind = "cash";
            in.msg = "邀请好友" + i + "注册";
            in.money = "2.00";
            Store.get().shareIncomes.add(in);
        }
        MyShareActivity share = (MyShareActivity) openFromMe(R.id.rl_my_share);
        share.findViewById(R.id.rl_income).performClick();
        ShareIncomeActivity income = (ShareIncomeActivity) TestSupport.next(share);
        TestSupport.waitFor("cash tab", () -> !income.getSupportFragmentManager().getFragments().isEmpty()
                && income.getSupportFragmentManager().getFragments().get(0).getView() != null);
        // The first fragment is the cash tab, and its list is the one that pages.
        RecyclerView rv = income.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
        TestSupport.waitDrawn("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        TestSupport.retryFailedPageThenEnd(rv, "user/shareMoneyyj", -1);
    }

    /** Rule: a refused or failed later page of 我的邀请 is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void inviteesRetryAFailedPageAndEndOnNoData() {
        // Phones ending 210 to 239 register 30 invitees, three full pages.
        for (int i = 10; i < 40; i++) invitee("136000002" + i); // three full pages
        MyShareActivity share = (MyShareActivity) openFromMe(R.id.rl_my_share);
        share.findViewById(R.id.rl_share_count).performClick();
        RecyclerView rv = TestSupport.next(share).findViewById(R.id.recycler);
        TestSupport.waitDrawn("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // rows holds the data size expected after each retry. codes holds the failing answer for
        // that page: 5 is a refusing server code and -1 a failed request.
        int[] rows = {20, 30};
        int[] codes = {5, -1};
        for (int i = 0; i < 2; i++) {
            int n = rows[i];
            Server.answerNext("user/tjList", codes[i]);
            TestSupport.scrollToFooter(rv, "加载失败，请点我重试");
            // n - 10 is the footer position, the data size before the retry; for example 10 when
            // 20 rows are expected.
            rv.findViewHolderForAdapterPosition(n - 10).itemView.performClick();
            TestSupport.waitDrawn("rows " + n, () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == n);
        }
        Server.answerNext("user/tjList", 0);
        TestSupport.scrollToFooter(rv, "没有更多数据了");
    }

    @Test
    public void applyForTheTeamIsRefusedUntilEnoughPeopleRegistered() {
        // Nine invitees leave me one short of the 10 the rules text asks for.
        for (int i = 0; i < 9; i++) invitee("1360000010" + i);
        MyShareActivity share = (MyShareActivity) openFromMe(R.id.rl_my_share);
        TestSupport.waitFor("counts", () -> "9".equals(text(share, R.id.tv_share_count)));
        share.findViewById(R.id.rl_team_count).performClick();
        ShareTeamActivity team = (ShareTeamActivity) TestSupport.next(share);
        View screen = team.getWindow().getDecorView();
        TestSupport.waitFor("rules", () -> text(screen, R.id.tv_agent_count).contains("达10人"));
        assertEquals("9", text(screen, R.id.tv_team_count));
        assertEquals("您当前分享人数为：9人", text(screen, R.id.tv_current_count));

        // Applying goes through a confirmation dialog. At 9 people it is refused and isAgent stays
        // 0.
        team.findViewById(R.id.iv_apply_agent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor("refused", () -> "分享注册人数未达到10人，暂不能申请".equals(toast()));
        assertEquals(0, Store.get().userByPhone(PHONE).isAgent);

        // The tenth invitee brings the count to 10, so the same apply now succeeds and isAgent
        // becomes 1.
        invitee("13600000110");
        team.findViewById(R.id.iv_apply_agent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestSupport.waitFor("applied", () -> "申请代理成功".equals(toast()));
        assertEquals(1, Store.get().userByPhone(PHONE).isAgent);
    }

    // ------------------------------------------------------------------ jobs 48 and 52: area agents, chat
    private static View sub(View row, int listId, int pos) {
        // Returns the row at pos inside the nested list listId of an outer row. A null outer row
        // gives null, so nested waits can poll.
        return row == null ? null : row(row.findViewById(listId), pos);
    }

    /** Picks a district in the province > city > district tree, expanding the rows on their arrow side. */
    private static void pickArea(AgentActivity agent, int p, int c, int a) {
        // Each level is clicked only when its child list is not shown yet. A later call on an
        // already open province or city therefore does not click its header again.
        View tree = agent.findViewById(R.id.recycler);
        TestSupport.waitFor("provinces", () -> row(tree, p) != null);
        if (!row(tree, p).findViewById(R.id.rv_city).isShown()) row(tree, p).findViewById(R.id.ll_province).performClick();
        TestSupport.waitFor("cities", () -> sub(row(tree, p), R.id.rv_city, c) != null);
        View city = sub(row(tree, p), R.id.rv_city, c);
        if (!city.findViewById(R.id.rv_area).isShown()) city.findViewById(R.id.ll_city).performClick();
        TestSupport.waitFor("districts", () -> sub(sub(row(tree, p), R.id.rv_city, c), R.id.rv_area, a) != null);
        sub(sub(row(tree, p), R.id.rv_city, c), R.id.rv_area, a).findViewById(R.id.tv_area).performClick();
    }

    @Test
    public void areaWithAnAgentOpensTheChatAndListsSentMessages() {
        String agentId = Store.get().userByPhone("19800000001").id;
        Address here = new Address(Locale.CHINA); // the device stands in 锦江区: the located lookup finds its agent
        here.setLocality("成都市");
        here.setSubLocality("锦江区");
        here.setPostalCode("610021");
        // found is what the geocoder shadow returns. locationFix supplies a position for the
        // screen to geocode into this address.
        HomeTest.PlaceGeocoder.found = Collections.singletonList(here);
        TestSupport.locationFix();
        AgentActivity agent = (AgentActivity) openFromMe(R.id.rl_agent);
        TestSupport.waitFor("located", () -> "成都市锦江区".equals(text(agent, R.id.tv_location)));
        // Clicking the located area looks up its agent. The dialog must name the district, the
        // agent and the agent's phone.
        agent.findViewById(R.id.tv_location).performClick();
        TestSupport.waitFor("agent dialog", () -> ShadowDialog.getLatestDialog() instanceof AgentDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = TestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("锦江区") && shown.contains("陈代理") && shown.contains("19800000001"));

        // Sending a message opens ChatActivity for the agent's user id, titled with the agent's
        // name.
        dialog.findViewById(R.id.tv_send_msg).performClick();
        ChatActivity chat = (ChatActivity) TestSupport.next(agent);
        assertEquals(agentId, chat.getIntent().getStringExtra("userId"));
        assertEquals("陈代理", chat.tv_title.getText().toString());
        ((EditText) chat.findViewById(R.id.et_content)).setText("你好，我想了解代理");
        // After sending, the message is listed, the input is cleared and the chat SDK conversation
        // with the agent holds it as its first message.
        chat.findViewById(R.id.btn_send).performClick();
        View list = chat.findViewById(R.id.recycler);
        TestSupport.waitFor("message listed", () -> row(list, 0) != null);
        assertEquals("你好，我想了解代理", text(row(list, 0), R.id.tv_content));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        assertEquals("你好，我想了解代理", EMClient.getInstance().chatManager().getConversation(agentId)
                .getAllMessages().get(0).getBody().getMessage());

        // A new ChatActivity with the same intent must list the earlier message from the stored
        // conversation.
        ChatActivity again = TestSupport.start(ChatActivity.class, chat.getIntent());
        View list2 = again.findViewById(R.id.recycler);
        TestSupport.waitFor("history listed", () -> row(list2, 0) != null);
        assertEquals("你好，我想了解代理", text(row(list2, 0), R.id.tv_content));
    }

    @Test
    public void searchedAreaWithoutAnAgentOffersTheApplication() {
        AgentActivity agent = (AgentActivity) openFromMe(R.id.rl_agent);
        TestSupport.waitFor("city list cached (by the reward tab)", () -> !TextUtils.isEmpty(SPUtils.getAllCityData(agent)));
        agent.findViewById(R.id.ll_search_city).performClick();
        CitySearchActivity search = (CitySearchActivity) TestSupport.next(agent);
        // tv_area is hidden before any search.
        assertEquals(View.GONE, search.findViewById(R.id.tv_area).getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("青羊");
        View found = search.findViewById(R.id.recycler);
        TestSupport.waitFor("search result", () -> row(found, 0) != null);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) found).getAdapter()).getData().size());
        // Choosing the one match closes the search and returns to the agent screen. Because this
        // district has no agent, a NoAgentDialog follows.
        row(found, 0).findViewById(R.id.tv_area).performClick();
        assertTrue(search.isFinishing());

        TestSupport.waitFor("no-agent dialog", () -> ShadowDialog.getLatestDialog() instanceof NoAgentDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("青羊区"));
        dialog.findViewById(R.id.tv_apply).performClick();
        TestSupport.waitFor("applied", () -> "申请成功，请等待客服人员审核".equals(toast()));
        // One application is stored, with the searched district's code and my user id.
        assertEquals(1, Store.get().agentApplications.size());
        assertEquals("510105", Store.get().agentApplications.get(0).code);
        assertEquals(me.getId(), Store.get().agentApplications.get(0).userId);
    }

    /** Rule: a failed first load of the area list closes the loading dialog and says so. */
    @Test
    public void aFailedAreaListClosesTheLoadingAndSaysSo() {
        // The first regionList request fails, so the screen must dismiss its loading dialog and
        // show the failure toast.
        Server.answerNext("common/regionList", -1);
        openFromMe(R.id.rl_agent);
        TestSupport.waitFor("failure shown", () -> "请求失败，请重试...".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expandingAProvinceWithoutCitiesShowsNoOtherProvincesCities() {
        List<Store.Region> provinces = Store.get().provinces;
        for (int i = 1; i <= 8; i++) { // more rows than the list keeps for reuse when they are all rebound
            Store.Region p = new Store.Region();
            p.code = "9" + i + "0000";
            p.name = "测试省" + i;
            // Each added province copies the cities of the province then at index 0, before the
            // empty one is inserted.
            p.children.addAll(provinces.get(0).children);
            provinces.add(p);
        }
        Store.Region empty = new Store.Region();
        empty.code = "990000";
        empty.name = "无城市省";
        // The empty province is inserted at index 0, so it is the row expanded below.
        provinces.add(0, empty);
        RecyclerView tree = openFromMe(R.id.rl_agent).findViewById(R.id.recycler);
        TestSupport.waitDrawn("provinces", () -> row(tree, 0) != null);
        row(tree, 0).findViewById(R.id.ll_province).performClick(); // expanding rebinds every row
        TestSupport.waitDrawn("expanded", () -> row(tree, 0) != null && row(tree, 0).findViewById(R.id.rv_city).isShown()
                && !row(tree, 0).findViewById(R.id.rv_city).isLayoutRequested());
        // No children means the rebound row kept none of another province's cities.
        assertEquals(0, ((RecyclerView) row(tree, 0).findViewById(R.id.rv_city)).getChildCount());
    }

    @Test
    public void anAgentCannotMessageHimselfAndAppliesOnlyOnce() {
        // Logs in as the agent himself, replacing the session from setUp.
        TestSupport.login("19800000001", "agent123");
        AgentActivity agent = (AgentActivity) openFromMe(R.id.rl_agent);
        // Area 0, 0, 0 is this agent's own district, so an AgentDialog opens with him as the
        // agent.
        pickArea(agent, 0, 0, 0);
        TestSupport.waitFor("agent dialog", () -> ShadowDialog.getLatestDialog() instanceof AgentDialog);
        while (shadowOf(agent).getNextStartedActivity() != null) ; // the location permission request
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_msg).performClick();
        assertEquals("不能自己给自己发消息", toast());
        // The refusal starts no chat screen.
        assertNull(shadowOf(agent).getNextStartedActivity());

        // Area 0, 1, 0 has no agent, so the first apply is stored.
        pickArea(agent, 0, 1, 0);
        TestSupport.waitFor("no-agent dialog", () -> ShadowDialog.getLatestDialog() instanceof NoAgentDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        TestSupport.waitFor("applied", () -> Store.get().agentApplications.size() == 1);
        // Another district without an agent must still refuse a second apply. The wait requires a
        // showing dialog because the earlier NoAgentDialog may still be the latest one.
        pickArea(agent, 0, 0, 1);
        TestSupport.waitFor("second no-agent dialog", () -> ShadowDialog.getLatestDialog() instanceof NoAgentDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        TestSupport.waitFor("refused", () -> "您已提交过申请，请等待审核".equals(toast()));
        assertEquals(1, Store.get().agentApplications.size());
    }
}
