/*
 * Robolectric tests drive the Me tab and the screens it opens against a server started for each
 * test. Data is seeded two ways: form posts through api(), made as a logged-in user would make
 * them, and direct Store calls for what companies do, such as viewing, inviting, hiring and
 * collecting a CV. Each test starts MainActivity and switches tab with mainOnTab. It then finds
 * the fragment's view and waits with shown() until the expected text appears before asserting.
 * List tests use Server.answerNext to make the next answer of a route fail, be refused or come
 * back empty, then watch the list footer. setUp must run first, because both api() and the app use
 * the token logged in there.
 */
package com.britetix.liepintianxia_customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.britetix.liepintianxia_customer.activity.AgentActivity;
import com.britetix.liepintianxia_customer.activity.CVActivity;
import com.britetix.liepintianxia_customer.activity.CashManagerActivity;
import com.britetix.liepintianxia_customer.activity.CollectActivity;
import com.britetix.liepintianxia_customer.activity.ComHomeActivity;
import com.britetix.liepintianxia_customer.activity.FeedbackActivity;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.activity.MDCActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.MyDeliveryActivity;
import com.britetix.liepintianxia_customer.activity.MyQRCodeActivity;
import com.britetix.liepintianxia_customer.activity.MyRewardActivity;
import com.britetix.liepintianxia_customer.activity.MyRewardAllDetailsActivity;
import com.britetix.liepintianxia_customer.activity.MyShareActivity;
import com.britetix.liepintianxia_customer.activity.MyZoomActivity;
import com.britetix.liepintianxia_customer.activity.StarActivity;
import com.britetix.liepintianxia_customer.activity.SettingActivity;
import com.britetix.liepintianxia_customer.activity.StepNumExchangeActivity;
import com.britetix.liepintianxia_customer.activity.UpLoadCVFileActivity;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.fragment.MeFragment;
import com.britetix.liepintianxia_customer.fragment.StarFragment;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static com.britetix.liepintianxia_customer.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab (job 8), my applications (33), collected jobs (34), companies interested in me (35), my rewards (36). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MeTest {
    /**
     * Phone of the account that setUp logs in with.
     */
    private static final String DEMO = "19800000003";
    /**
     * Store record of that account: tests read its token, money, id and invite code, and some
     * change its headimg or status directly.
     */
    private Store.User demo;

    /**
     * The server is started before logging in, since login posts to it; demo is read from Store
     * only after the login succeeds.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login(DEMO, "123456");
        demo = Store.get().userByPhone(DEMO);
    }

    @After
    public void tearDown() {
        // Undoes shared test setup through TestSupport.reset so the next test begins from setUp
        // again.
        TestSupport.reset();
    }

    // ------------------------------------------------------------------ helpers

    /** A request to the stand-in as the holder of token (what the user did on other screens); returns data. */
    private static JsonObject api(String token, String url, String... kv) {
        // Every request carries the app's access_token; user_token is added only for a non-null
        // token, so api(null, ...) posts without a user, as registration and login need.
        FormBody.Builder b = new FormBody.Builder().add("access_token", AccessTokenUtils.getToken());
        if (token != null) b.add("user_token", token);
        // kv holds names and values in turn; an odd count throws ArrayIndexOutOfBoundsException
        // when reading the last name's value.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(b.build()).build()).execute()) {
            JsonObject o = new Gson().fromJson(r.body().string(), JsonObject.class);
            // Any non-zero code fails the test at once, with the route and the server's msg, so
            // callers never receive an error answer.
            assertEquals(url + ": " + o.get("msg"), 0, o.get("code").getAsInt());
            // When data is missing or not an object, an empty JsonObject is returned instead of
            // null; callers such as the login step read user_token from it.
            return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : new JsonObject();
        } catch (IOException e) {
            // IOException is rethrown unchecked so helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static String job(String title) {
        // Jobs are named by title throughout the tests; this maps a seeded title to the Store id
        // that the routes expect as work_id.
        return Store.get().jobByTitle(title).id;
    }

    /** token's user writes a CV (name only) and delivers it to the jobs. */
    private static void deliver(String token, String name, String... titles) {
        // With only name and sex filled in, the Me tab later reports 30% completeness.
        api(token, Constants.EDIT_CV_PERSON_INFO, "name", name, "sex", "1");
        // Called with no titles, it only writes the CV, which later deliveries need.
        for (String t : titles) api(token, Constants.DELIVERY_CV, "work_id", job(t));
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // tab indexes the five bottom buttons in order: 0 home, 1 reward, 2 star, 3 notice, 4 me;
        // any other value throws ArrayIndexOutOfBoundsException.
        main.findViewById(new int[]{R.id.tv_home, R.id.tv_reward, R.id.tv_star, R.id.tv_notice, R.id.tv_me}[tab]).performClick();
        // Checks that the click really switched pages before the caller looks up that tab's
        // fragment.
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the class; isInstance checks the cast, hence the
        // suppressed warning.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static String shown(View v, String what, String expected) {
        try {
            // Polls because the screens fill in only after network answers arrive.
            TestSupport.waitFor(what + " shows " + expected, () -> TestSupport.texts(v).contains(expected));
        } catch (AssertionError e) {
            // On timeout the texts actually on screen are appended, so the failure shows what was
            // there instead.
            throw new AssertionError(e.getMessage() + "; shown:\n" + TestSupport.texts(v), e);
        }
        // The texts are read again after the wait, so the caller's further contains checks see the
        // state that ended the wait.
        return TestSupport.texts(v);
    }

    /** The view of the pager's page i (all pages stay alive). */
    private static View page(Activity a, int i) {
        // Screens opened from the Me tab use viewPager, not MainActivity's view_pager.
        ViewPager pager = a.findViewById(R.id.viewPager);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Clicks the list row (its ll_item) that shows the text and returns the intent the click started. */
    private static Intent clickRow(Activity a, View page, String text) {
        // Only rows laid out right now are searched, because getChildCount counts attached
        // children; a row scrolled out of view is reported as missing.
        RecyclerView rv = page.findViewById(R.id.recycler);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestSupport.texts(rv.getChildAt(i)).contains(text)) {
                rv.getChildAt(i).findViewById(R.id.ll_item).performClick();
                // Robolectric records the start instead of launching it; the intent is taken from
                // that queue so the caller can check its target and extras.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void assertOpens(Class<?> cls, Intent i) {
        // Compares the class name of the intent's component, so only explicit intents can pass.
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /** Fails the list's page 2 (offered again from the footer), then ends the list on a page 3 with no data. */
    private static void retryPage2ThenEndOnNoData(RecyclerView rv, String route) {
        // 11 items means the 10 rows of page 1 plus the loading footer, as the later
        // getData().size() == 10 checks show.
        TestSupport.waitDrawn("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // -1 is the answer code that makes a page fail, as the interest-list test shows with its
        // failure footer.
        TestSupport.retryFailedPageThenEnd(rv, route, -1);
    }

    /** A pull on the screen's refresh layout; true if it was taken (no refresh still running). */
    private static boolean pull(View screen) {
        // autoRefresh returns false while a refresh is still running, which is how the tests tell
        // that a failed refresh has ended.
        return ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
    }

    // ------------------------------------------------------------------ jobs

    /** Job 8: the Me tab shows the logged-in user's profile and counters, and each entry opens its screen. */
    @Test
    public void meTabShowsProfileCountersAndEntries() {
        // Three deliveries, one collect, one invitation and one hire give the counters 3, 1, 1 and
        // 1 checked below.
        deliver(demo.token, "王小明", "Java开发工程师", "Android开发工程师", "Web前端开发");
        api(demo.token, Constants.COLLECT_JOBS, "work_id", job("餐厅服务员"));
        // The pending invitation is also what makes the red dot next to the wait-interview count
        // visible.
        Store.get().inviteInterview(demo.id, job("Android开发工程师"), "2030-01-02", "14:00", null, null, "");
        Store.get().hire(demo.id, job("Web前端开发"));

        MainActivity main = mainOnTab(4);
        View me = fragment(main, MeFragment.class).getView();
        String t = shown(me, "Me tab", "当前简历完善度30%");
        assertTrue(t, t.contains("演示用户") && t.contains("完善简历"));
        // The balance shown must match demo.money, which reaches the screen through
        // UserInfo.moneyMy.
        assertEquals(demo.money, Double.parseDouble(UserInfo.moneyMy), 0.001);
        assertEquals(UserInfo.moneyMy + "元", text(me, R.id.tv_money));
        assertEquals("3", text(me, R.id.tv_post_count));
        assertEquals("1", text(me, R.id.tv_wait_interview));
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_wait_interview_point).getVisibility());
        assertEquals("1", text(me, R.id.tv_employ));
        assertEquals("1", text(me, R.id.tv_collect));
        assertEquals("未上传", text(me, R.id.tv_upload_cv_state));
        // The Me tab keeps the CV's id in UserInfo for the screens opened from it.
        assertEquals(Store.get().resumeOf(demo.id).id, UserInfo.resume_id);

        // Each pair is a clickable entry of the Me tab and the activity it must start.
        Object[][] entries = {{R.id.ll_qr_code, MyQRCodeActivity.class}, {R.id.ll_step, StepNumExchangeActivity.class},
                {R.id.ll_setting, SettingActivity.class}, {R.id.rl_cv, CVActivity.class}, {R.id.tv_cv_go, CVActivity.class},
                {R.id.rl_cash, CashManagerActivity.class}, {R.id.rl_mdc, MDCActivity.class}, {R.id.ll_my_post, MyDeliveryActivity.class},
                {R.id.ll_collect, CollectActivity.class}, {R.id.rl_reward, MyRewardActivity.class},
                {R.id.rl_my_works, MyZoomActivity.class}, {R.id.rl_upload_cv, UpLoadCVFileActivity.class},
                {R.id.rl_feedback, FeedbackActivity.class}, {R.id.rl_my_share, MyShareActivity.class}, {R.id.rl_agent, AgentActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each iteration checks only the
        // start caused by its own click.
        for (Object[] e : entries) {
            me.findViewById((Integer) e[0]).performClick();
            assertOpens((Class<?>) e[1], shadowOf(main).getNextStartedActivity());
        }

        // A complete CV turns the button into "去投简历", which switches MainActivity to Home.
        api(demo.token, Constants.POST_CV_INTENT, "position", "10101", "title", "Java开发");
        api(demo.token, Constants.POST_WORK_EXPERIENCE, "company", "某公司", "title", "开发", "start_time", "2018-1", "end_time", "2020-1");
        api(demo.token, Constants.POST_EDUCATION_EXPERIENCE, "school", "某大学", "education", "本科", "major", "计算机");
        api(demo.token, Constants.POST_PERSONAL_DESC, "cont", "踏实肯干");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) me.findViewById(R.id.refreshLayout)).autoRefresh();
        shown(me, "Me tab", "去投简历");
        me.findViewById(R.id.tv_cv_go).performClick();
        // Index 0 is the home tab in mainOnTab's order.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Job 33: a delivered job shows under 已投递 (and 被查看 once the company opened it), an invitation under 邀面试. */
    @Test
    public void deliveredAndInvitedJobsShowInMyDelivery() {
        // Two deliveries: the company then views the first and invites the second, with address,
        // phone and remark.
        deliver(demo.token, "王小明", "Java开发工程师", "餐厅服务员");
        Store.get().viewDelivery(demo.id, job("Java开发工程师"));
        Store.get().inviteInterview(demo.id, job("餐厅服务员"), "2030-01-02", "14:00", "春熙路88号", "028-1234", "带上简历");

        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_my_post).performClick();
        Activity delivery = TestSupport.next(main);
        ViewPager pager = delivery.findViewById(R.id.viewPager);
        // Opened from ll_my_post, the screen starts on page 0, the list of all deliveries.
        assertEquals(0, pager.getCurrentItem());
        View delivered = page(delivery, 0);
        String t = shown(delivered, "已投递", "餐厅服务员");
        assertTrue(t, t.contains("Java开发工程师") && t.contains("已投递") && t.contains("天府软件"));
        // Showing the list leaves the two stored deliveries unchanged.
        assertEquals(2, Store.get().deliveriesOf(demo.id).size());

        pager.setCurrentItem(1);
        View looked = page(delivery, 1);
        // Page 1 must list the viewed delivery in its viewed state.
        t = shown(looked, "被查看", "已查看");
        assertTrue(t, t.contains("Java开发工程师"));

        // 待面试 opens the same screen on the interview tab; its row opens the job.
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_wait_interview).performClick();
        // The wait-interview entry opens the same screen, but on page 2.
        Activity interviews = TestSupport.next(main);
        assertEquals(2, ((ViewPager) interviews.findViewById(R.id.viewPager)).getCurrentItem());
        View page = page(interviews, 2);
        t = shown(page, "邀面试", "餐厅服务员");
        // The interview date is shown with its weekday, and the delivery that was not invited must
        // not appear.
        assertTrue(t, t.contains("面试时间：2030-01-02 星期三 14:00") && t.contains("面试地址：春熙路88号")
                && t.contains("联系方式：028-1234") && t.contains("备注：带上简历") && !t.contains("Java开发工程师"));
        Intent open = clickRow(interviews, page, "餐厅服务员");
        assertOpens(JobsDetailsActivity.class, open);
        // The row passes the job's id under the extra "id".
        assertEquals(job("餐厅服务员"), open.getStringExtra("id"));
    }

    /** Rule: 已投递 offers a failed later page again, ends on a page with no data and pulls again after a refused pull; 已录用 ends on a page with no data. */
    @Test
    public void myDeliveryRetriesAFailedPageEndsOnNoDataAndPullsAgain() {
        // Seeded jobs are taken in Store's iteration order; 22 deliveries make pages of 10, 10 and
        // 2, and the first 20 are also hired to fill the hired tab.
        List<Store.Job> jobs = new ArrayList<>(Store.get().jobs.values());
        api(demo.token, Constants.EDIT_CV_PERSON_INFO, "name", "王小明", "sex", "1");
        for (Store.Job j : jobs.subList(0, 22)) api(demo.token, Constants.DELIVERY_CV, "work_id", j.id);
        for (Store.Job j : jobs.subList(0, 20)) Store.get().hire(demo.id, j.id);
        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_my_post).performClick();
        Activity a = TestSupport.next(main);
        RecyclerView rv = page(a, 0).findViewById(R.id.recycler);
        TestSupport.waitFor("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // Page 2 of deliverList fails, is retried from the footer, and the list then ends.
        TestSupport.retryFailedPageThenEnd(rv, "position/deliverList", -1);
        SmartRefreshLayout refresh = page(a, 0).findViewById(R.id.refreshLayout);
        // Answer code 1 makes the next deliverList answer a refusal, which the app shows as a busy
        // toast.
        stubserver.Server.answerNext("position/deliverList", 1);
        refresh.autoRefresh();
        TestSupport.waitFor("refused", () -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The refused pull must have ended, or this second pull would not be taken and page 1
        // would not reload to 10 rows.
        refresh.autoRefresh();
        TestSupport.waitFor("page 1 again", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 10);

        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Page 3 holds the hired jobs, which are loaded from position/interviewLists, not
        // deliverList.
        RecyclerView hired = page(a, 3).findViewById(R.id.recycler);
        TestSupport.waitDrawn("hired", () -> hired.getAdapter() != null && ((BaseQuickAdapter<?, ?>) hired.getAdapter()).getData().size() >= 10);
        // An empty next answer must end the list with the no-more-data footer.
        stubserver.Server.answerNext("position/interviewLists", 0);
        TestSupport.scrollToFooter(hired, "没有更多数据了");
    }

    /** Rule (CATALOGUE §5.1): a row of the hired tab (已录用) opens the job itself, not the interview record. */
    @Test
    public void hiredTabOpensTheJob() {
        // hire returns the interview record; its id must not be what the row passes on.
        Store.Interview iv = Store.get().hire(demo.id, job("产品经理"));
        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_employ).performClick();
        Activity a = TestSupport.next(main);
        // The hired entry opens the delivery screen directly on page 3.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        View page = page(a, 3);
        String t = shown(page, "已录用", "产品经理");
        assertTrue(t, t.contains("已录用"));
        Intent open = clickRow(a, page, "产品经理");
        assertOpens(JobsDetailsActivity.class, open);
        assertEquals(job("产品经理"), open.getStringExtra("id"));
        assertFalse(iv.id.equals(open.getStringExtra("id")));
    }

    /** Job 34: collected jobs list newest first and open the job. */
    @Test
    public void collectedJobsListAndOpen() {
        // Two collects; the later one is the text awaited below.
        api(demo.token, Constants.COLLECT_JOBS, "work_id", job("Java开发工程师"));
        api(demo.token, Constants.COLLECT_JOBS, "work_id", job("周末兼职服务员"));
        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_collect).performClick();
        Activity collect = TestSupport.next(main);
        // This screen has no pager, so the whole content view is searched.
        View root = collect.findViewById(android.R.id.content);
        String t = shown(root, "我的收藏", "周末兼职服务员");
        assertTrue(t, t.contains("我的收藏") && t.contains("Java开发工程师") && t.contains("兼职") && t.contains("收藏"));
        Intent open = clickRow(collect, root, "周末兼职服务员");
        assertOpens(JobsDetailsActivity.class, open);
        assertEquals(job("周末兼职服务员"), open.getStringExtra("id"));
        // Opening the list and a row leaves the two stored collects unchanged.
        assertEquals(2, Store.get().collectsOf(demo.id).size());
    }

    /** Rule: a failed later page of 我的收藏 is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void collectedJobsRetryAFailedPageAndEndOnNoData() {
        // 22 collected jobs fill two pages of 10 and part of a third.
        for (Store.Job j : new ArrayList<>(Store.get().jobs.values()).subList(0, 22)) api(demo.token, Constants.COLLECT_JOBS, "work_id", j.id);
        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_collect).performClick();
        Activity collect = TestSupport.next(main);
        RecyclerView rv = collect.findViewById(R.id.recycler);
        TestSupport.waitFor("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // The same retry-then-end flow as the delivery tabs, on position/scList.
        TestSupport.retryFailedPageThenEnd(rv, "position/scList", -1);
    }

    /** Rule: a failed later page of 被查看 and of 邀面试 is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void viewedAndInterviewListsRetryAFailedPageAndEndOnNoData() {
        // Called with no titles, it only writes the CV that the deliveries below need.
        deliver(demo.token, "王小明");
        for (Store.Job j : new ArrayList<>(Store.get().jobs.values()).subList(0, 22)) {
            api(demo.token, Constants.DELIVERY_CV, "work_id", j.id);
            // Each delivery is also invited, so the interview tab has 22 entries and page 2 has
            // data to retry.
            Store.get().inviteInterview(demo.id, j.id, "2030-01-02", "14:00", null, null, "");
        }
        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_my_post).performClick();
        Activity delivery = TestSupport.next(main);
        ViewPager pager = delivery.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // The viewed tab uses position/deliverList, the same route as the first tab.
        retryPage2ThenEndOnNoData(page(delivery, 1).findViewById(R.id.recycler), "position/deliverList");
        pager.setCurrentItem(2);
        retryPage2ThenEndOnNoData(page(delivery, 2).findViewById(R.id.recycler), "position/interviewLists");
    }

    /** Rule: a user without a picture gets the whole Me header; a pull that fails ends, so the next pull is taken. */
    @Test
    public void meTabWithoutPictureAndAFailedPull() {
        // Clearing headimg on the Store record makes the user info come back with no picture.
        demo.headimg = null;
        MainActivity main = mainOnTab(4);
        View me = fragment(main, MeFragment.class).getView();
        shown(me, "Me tab", "未上传");
        // Both requests of the next refresh fail: the user info and the counters.
        stubserver.Server.answerNext("user/userInfo", -1);
        stubserver.Server.answerNext("position/resumeNums", -1);
        assertTrue(pull(me));
        // Keeps trying until a pull is taken, which shows that the failed refresh has finished.
        TestSupport.waitFor("a second pull taken", () -> pull(me));
    }

    /** Rule: a failed later page of the 对我感兴趣 screen is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void interestedCompaniesRetryAFailedPageAndEndOnNoData() {
        // 22 interest records of type 1, from the restaurant's company, are added straight to
        // Store.
        for (int i = 0; i < 22; i++) {
            Store.Interest in = new Store.Interest();
            in.companyId = Store.get().jobByTitle("餐厅服务员").companyId;
            in.userId = demo.id;
            in.type = 1;
            Store.get().interests.add(in);
        }
        // StarActivity shows the same list outside MainActivity.
        RecyclerView rv = TestSupport.start(StarActivity.class, null).findViewById(R.id.recycler);
        TestSupport.waitDrawn("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // -1 makes the next page request fail, so the footer offers a retry.
        stubserver.Server.answerNext("user/wantList", -1);
        TestSupport.scrollToFooter(rv, "加载失败，请点我重试");
        // Position 10 is the footer after 10 rows; clicking it asks for page 2 again.
        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        TestSupport.waitDrawn("page 2", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 20);
        // Answer 0 gives a page with no data; the list then ends without a footer, so the count
        // drops to the 20 rows.
        stubserver.Server.answerNext("user/wantList", 0);
        rv.scrollToPosition(20);
        TestSupport.waitDrawn("end, footer hidden", () -> rv.getAdapter().getItemCount() == 20);
    }

    /** Job 35: companies that collected my CV, invited or hired me list under 对我感兴趣 and open the company. */
    @Test
    public void companiesInterestedInMeListAndOpen() {
        // A collected CV, an invitation and a hire each give one row with its own wording.
        String restaurant = Store.get().jobByTitle("餐厅服务员").companyId;
        Store.get().collectResume(restaurant, demo.id);
        Store.get().inviteInterview(demo.id, job("Java开发工程师"), "2030-01-02", "10:00", null, null, null);
        Store.get().hire(demo.id, job("Python开发工程师"));
        // Tab 2 holds StarFragment.
        MainActivity main = mainOnTab(2);
        View star = fragment(main, StarFragment.class).getView();
        String t = shown(star, "对我感兴趣", "收藏了您的简历");
        assertTrue(t, t.contains("标记为约面试") && t.contains("标记为确定录用"));
        assertTrue(t, t.contains(Store.get().user(restaurant).company.title));
        Intent open = clickRow(main, star, "收藏了您的简历");
        assertOpens(ComHomeActivity.class, open);
        // The company row passes the company's user id under the extra user_id.
        assertEquals(restaurant, open.getStringExtra("user_id"));
    }

    /** Rule: offline, 对我感兴趣 asks once more, not endlessly; back online a pull loads it; a page with no data ends it. */
    @Test
    public void interestListAsksAgainOnceOfflineAndEndsOnNoData() {
        String restaurant = Store.get().jobByTitle("餐厅服务员").companyId;
        for (int i = 0; i < 15; i++) Store.get().collectResume(restaurant, demo.id);
        // The port is read before stopping, so the server can come back on the same one.
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        stubserver.Server.stop();
        MainActivity main = mainOnTab(2);
        View star = fragment(main, StarFragment.class).getView();
        RecyclerView rv = star.findViewById(R.id.recycler);
        // The conditions are always true, so these waits only give the failed requests, and any
        // retry, time to run.
        TestSupport.waitFor("failed requests", () -> true);
        stubserver.Server.start(port);
        TestSupport.waitFor("no more requests", () -> true);
        // No adapter means the list did not keep asking once the server was back.
        assertNull(rv.getAdapter());
        // A pull is taken and loads page 1: 10 rows plus the footer.
        assertTrue(pull(star));
        TestSupport.waitDrawn("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        stubserver.Server.answerNext("user/wantList", 0);
        rv.scrollToPosition(10);
        // With 15 collects, page 2 would have 5 rows; the forced empty answer ends the list at 10
        // items with the footer gone.
        TestSupport.waitDrawn("list ends", () -> rv.getAdapter().getItemCount() == 10);
    }

    /** Job 36: my rewards' three tabs show all recommendations, the invited ones and the hired ones. */
    @Test
    public void myRewardTabsShowAllInvitedAndHired() {
        // Someone registers with my invite code and applies to three reward jobs.
        String phone = "13900001111";
        // Asks for a code so that lastCode can return the one the server issued for that phone.
        api(null, Constants.GET_IDENTIFY_CODE, "phone", phone, "type", "0", "is", "1");
        // tjid carries demo's invite code, which ties the new user's applications to demo's
        // rewards.
        api(null, Constants.REGISTER, "username", phone, "code", stubserver.Server.lastCode(phone), "password", "secret1",
                "name", "李四", "tjid", demo.inviteCode, "is", "1");
        String token = api(null, Constants.LOGIN_BY_PASS_WORD, "username", phone, "password", "secret1", "is", "1")
                .get("user_token").getAsString();
        // The new user applies to three reward jobs, and all three must appear under the first
        // tab.
        deliver(token, "李推荐", "Java开发工程师", "产品经理", "中餐厨师");
        String friend = Store.get().userByPhone(phone).id;
        Store.get().inviteInterview(friend, job("Java开发工程师"), "2030-01-02", "10:00", null, null, null);
        double before = demo.money;
        Store.get().hire(friend, job("产品经理"));
        // Hiring the recommended user credits demo with the job's 3000 reward.
        assertEquals(before + 3000, demo.money, 0.001);

        MainActivity main = mainOnTab(4);
        fragment(main, MeFragment.class).getView().findViewById(R.id.rl_reward).performClick();
        FragmentActivity reward = (FragmentActivity) TestSupport.next(main);
        ViewPager pager = reward.findViewById(R.id.viewPager);
        View all = page(reward, 0);
        String t = shown(all, "全部", "中餐厨师");
        // Each reward row shows the amount and how many of demo's recommended users applied.
        assertTrue(t, t.contains("Java开发工程师") && t.contains("产品经理") && t.contains("悬赏金额3000元") && t.contains("（已投递1人）"));

        pager.setCurrentItem(1);
        View invited = page(reward, 1);
        // Tab 1 lists only the invited application, not the hired one.
        t = shown(invited, "已邀面", "被邀面");
        assertTrue(t, t.contains("李推荐") && t.contains(phone) && t.contains("Java开发工程师") && t.contains("(入职30天即返)")
                && !t.contains("产品经理"));
        pager.setCurrentItem(2);
        View hired = page(reward, 2);
        // Tab 2 lists only the hired application.
        t = shown(hired, "被录用", "被录用");
        assertTrue(t, t.contains("产品经理") && t.contains("悬赏金额3000元") && t.contains("(入职60天即返)") && !t.contains("Java开发工程师"));

        // A row of 全部 opens its details with the people I recommended.
        pager.setCurrentItem(0);
        Intent open = clickRow(reward, all, "产品经理");
        assertOpens(MyRewardAllDetailsActivity.class, open);
        // The captured intent is started by hand, so the details screen gets the same extras.
        Activity details = TestSupport.start(MyRewardAllDetailsActivity.class, open);
        t = shown(details.findViewById(android.R.id.content), "悬赏详情", "李推荐");
        assertTrue(t, t.contains("产品经理") && t.contains(phone));
    }

    /** Rule: a frozen account (status 0) is told and logged out by the Me tab's refresh; entries then ask to log in. */
    @Test
    public void frozenAccountIsLoggedOut() {
        MainActivity main = mainOnTab(4);
        View me = fragment(main, MeFragment.class).getView();
        shown(me, "Me tab", "未上传");
        // Status 0 on the Store record freezes the account; the app sees it at the next refresh.
        demo.status = 0;
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) me.findViewById(R.id.refreshLayout)).autoRefresh();
        // Logout shows as an empty UserInfo.user_token.
        TestSupport.waitFor("logged out", () -> "".equals(UserInfo.user_token));
        assertEquals("本账号已被冻结", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录/注册", text(me, R.id.tv_name));
        // After logout the counters are reset to 0.
        assertEquals("0", text(me, R.id.tv_post_count));
        // The logout itself opens LoginActivity.
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        me.findViewById(R.id.ll_collect).performClick();
        // Without a token, entries ask for login instead of opening their screens.
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }
}
