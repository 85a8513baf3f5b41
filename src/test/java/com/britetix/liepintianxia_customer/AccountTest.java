/*
 * Robolectric tests drive the account screens through their real views against a local stub
 * server. Each test types and clicks, waits for asynchronous replies, then checks both the screens
 * and the server's store. A logged-in state is confirmed in four places at once: the UserInfo
 * statics, the JPush alias, the userInfo shared preference and the token stored for the user.
 * TestSupport starts the server before each test, resets after it, and supplies typing, polling
 * waits and following started activities.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.ForgetPasswordActivity;
import com.britetix.liepintianxia_customer.activity.IdentifyCodeActivity;
import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.NewsDetailsActivity;
import com.britetix.liepintianxia_customer.activity.RegisterActivity;
import com.britetix.liepintianxia_customer.activity.RegisterPwdActivity;
import com.britetix.liepintianxia_customer.activity.ScanQRCodeActivity;
import com.britetix.liepintianxia_customer.activity.SettingActivity;
import com.britetix.liepintianxia_customer.application.MyApplication;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cn.jpush.android.api.JPushInterface;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Server;
import stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.britetix.liepintianxia_customer.TestSupport.text;
import static com.britetix.liepintianxia_customer.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs (CATALOGUE §2, 1-7): log in, SMS log in, register, invite code by QR, agreement, reset password, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanned QR image is written and read by the platform's own codecs
public class AccountTest {
    /**
     * DEMO and PW log in the seeded demo user; NEW is the phone that the register tests sign up.
     */
    private static final String DEMO = "19800000003", PW = "123456", NEW = "19900001234";

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /**
     * performClick returns true only when a click listener handled the click, so a view without a
     * listener fails the test at this point.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * Used where the next screen opens only after a server reply; it polls until the activity has
     * started something, then follows it.
     */
    private static Activity nextWhen(String what, Activity from) {
        TestSupport.waitFor(what, () -> shadowOf(from).peekNextStartedActivity() != null);
        return TestSupport.next(from);
    }

    /**
     * Looks the user up fresh on every call, so its token and password reflect changes the server
     * made during the test.
     */
    private static Store.User demo() {
        return Server.store().userByPhone(DEMO);
    }

    /**
     * The explicit null check stops a never-issued token from passing when the app's token is also
     * null.
     */
    private static void assertLoggedInAs(Store.User u) {
        assertTrue(u.token != null && u.token.equals(UserInfo.user_token));
        assertEquals(u.id, UserInfo.user_id);
        assertEquals(u.id, JPushInterface.alias);
        assertEquals(u.token, RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user_token", ""));
    }

    /**
     * Only types and clicks, without waiting; callers wait for the outcome they expect, and the
     * same activity is returned so it can be chained.
     */
    private static Activity login(Activity login, String phone, String pw) {
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, pw);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void passwordLoginFromAGatedTapOnTheMeTab() {
        // The Me tab shows the logged-out label first; tapping its CV row while logged out opens
        // the login screen.
        MainActivity main = TestSupport.start(MainActivity.class, null);
        click(main, R.id.tv_me);
        assertEquals("未登录/注册", text(main, R.id.tv_name));
        click(main, R.id.rl_cv);
        Activity login = login(TestSupport.next(main), DEMO, PW);
        assertEquals(LoginActivity.class, login.getClass());
        // The login reply is asynchronous, so the test waits for the screen to close before
        // checking the saved state.
        TestSupport.waitFor("login screen closed", login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功..."));
        assertLoggedInAs(demo());
        // The Me tab refreshes asynchronously after login, hence a wait rather than a direct
        // assert.
        TestSupport.waitFor("Me tab shows the user", () -> "演示用户".equals(text(main, R.id.tv_name)));
        assertEquals("ID:" + demo().id, text(main, R.id.tv_user_id));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        // The refusal comes from the server, so its toast is awaited; afterwards the password
        // field is cleared, the loading overlay is hidden and no token exists on either side.
        Activity login = login(TestSupport.start(LoginActivity.class, null), DEMO, "654321");
        TestSupport.waitFor("refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertEquals("", text(login, R.id.et_password));
        assertEquals(View.GONE, login.findViewById(R.id.rl_loading).getVisibility());
        assertFalse(login.isFinishing());
        // A logged-out token may be null or empty, so both count.
        assertTrue(UserInfo.user_token == null || UserInfo.user_token.isEmpty());
        assertNull(demo().token);
    }

    @Test
    public void screensRefuseAnEmptyPhoneAndAMismatchedConfirmation() {
        // A single space is rejected as an empty account, so the screen trims before checking, and
        // no loading overlay appears.
        Activity login = login(TestSupport.start(LoginActivity.class, null), " ", PW);
        assertTrue(ShadowToast.showedToast("账号不能为空，请输入"));
        assertEquals(View.GONE, login.findViewById(R.id.rl_loading).getVisibility());
        click(login, R.id.tv_code_login);
        // These screens open synchronously on click, so TestSupport.next is used without waiting.
        Activity identity = TestSupport.next(login);
        click(identity, R.id.tv_next);
        assertTrue(ShadowToast.showedToast("请输入手机号"));
        click(login, R.id.tv_forget_pwd);
        Activity forget = TestSupport.next(login);
        type(forget, R.id.et_account, DEMO);
        click(forget, R.id.btn_get_code);
        // The reset code is sent through the server, so the test waits for it and then types the
        // code it recorded.
        TestSupport.waitFor("reset code", () -> Server.lastCode(DEMO) != null);
        type(forget, R.id.et_identify_code, Server.lastCode(DEMO));
        type(forget, R.id.et_password, "abcdef");
        type(forget, R.id.et_password_confirm, "abcdeg");
        click(forget, R.id.tv_submit);
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));
        // No dialog and an unchanged password show that the mismatch is caught before any request;
        // the one stored SMS is the reset code requested above.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(forget.isFinishing());
        assertEquals(PW, demo().password);
        assertEquals(1, Server.store().sms.size());
    }

    @Test
    public void smsCodeLogin() {
        Activity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.tv_code_login);
        Activity identity = TestSupport.next(login);
        type(identity, R.id.et_phone_num, DEMO);
        click(identity, R.id.tv_next);
        // The code screen opens only after the server has sent the code.
        Activity code = nextWhen("code screen", identity);
        assertEquals(IdentifyCodeActivity.class, code.getClass());
        assertEquals("验证码已发送到  " + DEMO, text(code, R.id.tv_phone));
        // The countdown starts at 60 seconds as soon as the screen opens.
        assertEquals("60秒后重新获取", text(code, R.id.tv_get_identify_code));
        assertEquals("登录", text(code, R.id.tv_next));
        type(code, R.id.et_identify_code, Server.lastCode(DEMO));
        click(code, R.id.tv_next);
        TestSupport.waitFor("logged in", code::isFinishing);
        // A successful code login finishes the whole chain of login, phone and code screens.
        assertTrue(identity.isFinishing() && login.isFinishing());
        assertLoggedInAs(demo());
    }

    @Test
    public void registerWithAnInviteCodeCheckedByTheServer() {
        Activity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.tv_register);
        Activity register = TestSupport.next(login);
        TextView hint = register.findViewById(R.id.scan_point_txt);
        // The invite-reward hint is shown only once it has been loaded, so it is awaited.
        TestSupport.waitFor("reward hint", () -> hint.getVisibility() == View.VISIBLE);
        assertEquals("填写邀请码注册能获得5元现金奖励", hint.getText().toString());
        type(register, R.id.et_phone_num, NEW);
        type(register, R.id.et_invite_code, "NOSUCH");
        click(register, R.id.tv_next);
        // The agreement check runs before any request, so this toast appears synchronously.
        assertTrue(ShadowToast.showedToast("您还没有同意用户协议"));
        click(register, R.id.ll_check);
        click(register, R.id.tv_next);
        // An unknown invite code is refused by the server before any SMS is sent, which the null
        // lastCode confirms.
        TestSupport.waitFor("invite code refused", () -> ShadowToast.showedToast("邀请码不存在"));
        assertNull(Server.lastCode(NEW));
        // The lower-cased code is accepted and ends up as the inviter link checked below, so
        // invite codes match regardless of case.
        type(register, R.id.et_invite_code, demo().inviteCode.toLowerCase());
        click(register, R.id.tv_next);
        Activity code = nextWhen("code screen", register);
        type(code, R.id.et_identify_code, Server.lastCode(NEW));
        click(code, R.id.tv_next);
        Activity pwd = nextWhen("password screen", code);
        assertEquals(RegisterPwdActivity.class, pwd.getClass());
        type(pwd, R.id.et_name, "新用户");
        type(pwd, R.id.et_password, "secret1");
        type(pwd, R.id.et_password_confirm, "secret1");
        click(pwd, R.id.tv_register);
        TestSupport.waitFor("registered and logged in", pwd::isFinishing);
        // Completing registration finishes every screen of the flow, and the new account is stored
        // with its name, password and inviter, then logged in.
        assertTrue(code.isFinishing() && register.isFinishing() && login.isFinishing());
        Store.User u = Server.store().userByPhone(NEW);
        assertEquals("新用户", u.name);
        assertEquals("secret1", u.password);
        assertEquals(demo().id, u.inviterId);
        assertLoggedInAs(u);
    }

    /** The gallery route of the scanner decodes a real QR image; only the platform's share links give a code. */
    @Test
    public void scanningAnInvitersQrImageFillsTheInviteCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage and camera up front lets the scanner reach its gallery path without
        // permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        RegisterActivity register = TestSupport.start(RegisterActivity.class, null);
        String code = demo().inviteCode;
        click(register, R.id.ll_scan);
        Activity scanner = TestSupport.next(register);
        click(scanner, R.id.gallery_tv);
        // An OK result carrying no picture leaves the scanner open.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK, new Intent()); // no picture
        assertFalse(scanner.isFinishing());
        // A link that is not a platform share link is refused and leaves the invite field empty.
        scan(register, app, "http://www.example.com/" + code);
        // The latest toast text is the assertion message, so a failure shows what was actually
        // displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("请扫描正确的示例平台分享二维码"));
        assertEquals("", text(register, R.id.et_invite_code));
        scan(register, app, "http://app.share-one.example/index.php/share/reg/" + code);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("扫码成功"));
        assertEquals(code, text(register, R.id.et_invite_code));
        type(register, R.id.et_phone_num, NEW);
        click(register, R.id.ll_check);
        click(register, R.id.tv_next);
        // The scanned code travels to the code screen as the inviteCode extra, and an SMS is sent
        // for the new phone.
        Intent next = nextWhen("code screen", register).getIntent();
        assertEquals(code, next.getStringExtra("inviteCode"));
        assertTrue(Server.lastCode(NEW) != null);
    }

    /**
     * Opens a fresh scanner each call and checks that its gallery button asks for content. It then
     * writes a 300x300 PNG QR of the text to the cache, overwriting any earlier one, answers the
     * pick with its file Uri, and waits for the scanner to close.
     */
    private static void scan(RegisterActivity register, Application app, String text) throws Exception {
        click(register, R.id.ll_scan);
        Activity scan = TestSupport.next(register);
        assertEquals(ScanQRCodeActivity.class, scan.getClass());
        click(scan, R.id.gallery_tv);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            CodeUtils.createImage(text, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestSupport.waitFor("scanner closed", scan::isFinishing);
    }

    @Test
    public void agreementOpensFromRegisterAndSettings() {
        Activity register = TestSupport.start(RegisterActivity.class, null);
        // Both entry points open NewsDetailsActivity; the two URLs differ in host but end in the
        // same details path.
        click(register, R.id.tv_agreement);
        Activity page = TestSupport.next(register);
        assertEquals(NewsDetailsActivity.class, page.getClass());
        assertEquals("详情", text(page, R.id.tv_title));
        assertEquals("http://app.example/index.php/index/details/id/43", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        Activity setting = TestSupport.start(SettingActivity.class, null);
        click(setting, R.id.rl_rule);
        page = TestSupport.next(setting);
        assertEquals("http://app.company.example/index.php/index/details/id/43", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        Activity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.tv_forget_pwd);
        Activity forget = TestSupport.next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        // Submit stays disabled until the account, code and both password fields are filled.
        assertFalse(forget.findViewById(R.id.tv_submit).isEnabled());
        type(forget, R.id.et_account, DEMO);
        click(forget, R.id.btn_get_code);
        // The button's countdown text confirms that the code request was sent before the code is
        // read back.
        TestSupport.waitFor("countdown", () -> "60秒后重发".equals(text(forget, R.id.btn_get_code)));
        type(forget, R.id.et_identify_code, Server.lastCode(DEMO));
        type(forget, R.id.et_password, "newpass");
        type(forget, R.id.et_password_confirm, "newpass");
        assertTrue(forget.findViewById(R.id.tv_submit).isEnabled());
        click(forget, R.id.tv_submit);
        TestSupport.waitFor("reset", forget::isFinishing);
        assertTrue(ShadowToast.showedToast("密码修改成功，请重新登录"));
        assertEquals("newpass", demo().password);
        // The login screen is still open under the reset screen, so it is reused to log in with
        // the new password.
        login(login, DEMO, "newpass");
        TestSupport.waitFor("logged in", login::isFinishing);
        assertLoggedInAs(demo());
    }

    @Test
    public void logOutFromSettings() {
        // TestSupport.login sets up a logged-in session before any screen starts.
        TestSupport.login(DEMO, PW);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        click(main, R.id.tv_me);
        assertEquals("演示用户", text(main, R.id.tv_name));
        click(main, R.id.ll_setting);
        Activity setting = TestSupport.next(main);
        assertEquals(DEMO, text(setting, R.id.tv_phone));
        assertEquals("退出登录", text(setting, R.id.btn_login));
        click(setting, R.id.btn_login);
        TestSupport.waitFor("logged out", setting::isFinishing);
        // Logout leaves the token as an empty string rather than null, clears the alias and the
        // saved preference, and sends the user to the login screen.
        assertEquals("", UserInfo.user_token);
        assertNull(JPushInterface.alias);
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user_token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The still-running main screen refreshes its Me tab asynchronously.
        TestSupport.waitFor("Me tab logged out", () -> "未登录/注册".equals(text(main, R.id.tv_name)));
    }

    @Test
    public void aNewStartOfTheAppRestoresTheSession() {
        TestSupport.login(DEMO, PW);
        // Clearing the statics and re-running the application's onCreate imitates a fresh process,
        // so the session must come back from saved preferences.
        UserInfo.user_token = UserInfo.user_id = UserInfo.name = UserInfo.phone = null;
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertLoggedInAs(demo());
        MainActivity main = TestSupport.start(MainActivity.class, null);
        click(main, R.id.tv_me);
        assertEquals("演示用户", text(main, R.id.tv_name));
        click(main, R.id.rl_cv);
        // With the session restored, the CV row no longer routes to the login screen.
        assertFalse(LoginActivity.class.getName().equals(shadowOf(main).getNextStartedActivity().getComponent().getClassName()));
    }

    @Test
    public void aTokenInvalidReplyLogsTheUserOut() throws Exception {
        TestSupport.login(DEMO, PW);
        // Logging the same account in with a direct HTTP call makes the token the app holds out of
        // date.
        FormBody body = new FormBody.Builder().add("access_token", AccessTokenUtils.getToken()).add("username", DEMO)
                .add("password", PW).add("is", "1").build();
        // execute() is synchronous, and close() releases the response body.
        new OkHttpClient().newCall(new Request.Builder().url(Constants.LOGIN_BY_PASS_WORD).post(body).build()).execute().close();
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // The next request that MainActivity makes gets the token-invalid reply, and the app then
        // clears its token to an empty string.
        TestSupport.waitFor("forced log-out", () -> "".equals(UserInfo.user_token));
        assertTrue(ShadowToast.showedToast("账户已在其他设备登录，请重新登录"));
        // The login screen is started from the application context, so the application shadow is
        // read.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertNull(JPushInterface.alias);
        click(main, R.id.tv_me);
        assertEquals("未登录/注册", text(main, R.id.tv_name));
    }
}
