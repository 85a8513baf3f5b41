/*
 * Exercises the Home and Reward tabs, city choice, keyword search with its filter popups and
 * category lists, all against the stub server. A Geocoder shadow returns a list the test sets, so
 * locate() can place the device in a city before TestSupport.locationFix() delivers a fix.
 * startMain then opens MainActivity, waits for both tab fragments to have views and drains the
 * activities it started. Helpers read job titles from the list adapter's data rather than from
 * drawn rows, so assertions compare ordered title lists. Several rule tests make enough jobs match
 * to fill more than one page, then hand the list to TestSupport.retryFailedPageThenEnd.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.CVPersonInfoActivity;
import com.britetix.liepintianxia_customer.activity.CitySelectActivity;
import com.britetix.liepintianxia_customer.activity.JobListActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.SearchActivity;
import com.britetix.liepintianxia_customer.activity.SearchResultActivity;
import com.britetix.liepintianxia_customer.bean.HomeAddCVBean;
import com.britetix.liepintianxia_customer.bean.HomeEmptyBean;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.bean.HomeLabelListBean;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.event.LocationSuccessEvent;
import com.britetix.liepintianxia_customer.fragment.HomeFragment;
import com.britetix.liepintianxia_customer.fragment.RewardFragment;
import com.britetix.liepintianxia_customer.utils.LoginUtils;
import com.britetix.liepintianxia_customer.utils.SPUtils;
import com.britetix.liepintianxia_customer.utils.SearchRecordUtils;
import com.britetix.liepintianxia_customer.view.CommonDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.Server;
import stubserver.Store;

import static com.britetix.liepintianxia_customer.TestSupport.text;
import static com.britetix.liepintianxia_customer.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-15: Home and Reward tabs, city choice, job search with filters, category lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PlaceGeocoder.class)
public class HomeTest {
    /** Robolectric's Geocoder shadow keeps its answer per instance; LocationUtils makes its own instance. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static so every Geocoder instance sees the same answer, and volatile so a write from the
         * test thread is seen by whichever thread geocodes.
         */
        static volatile List<Address> found = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and the limit, and returns a copy so a caller cannot change
            // the shared list.
            return new ArrayList<>(found);
        }
    }

    /**
     * The ten Home jobs in 成都, in the order Home lists them for a guest.
     */
    private static final List<String> CHENGDU = Arrays.asList("餐厅服务员", "Java开发工程师", "周末兼职服务员",
            "Android开发工程师", "Web前端开发", "软件测试实习生", "中餐厨师", "产品经理", "新媒体运营", "门店客服专员");
    private Application app;
    private MainActivity main;
    private View home, reward;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** The device stands in a city the geocoder names, with its postal code (not the area code). */
    private void locate(String city, String postalCode) {
        List<Address> found = new ArrayList<>();
        Address a = new Address(Locale.CHINA);
        // The app reads the city from the locality. The postal code is given so the tests show
        // that the stored city code is not derived from it.
        a.setLocality(city);
        a.setPostalCode(postalCode);
        found.add(a);
        PlaceGeocoder.found = found;
        // Sends the location fix that makes the app geocode with the answer set above.
        TestSupport.locationFix();
    }

    private void startMain() {
        main = TestSupport.start(MainActivity.class, null);
        // Fragment views exist only after the fragments are created, so the tab fields cannot be
        // read earlier.
        waitFor("tabs", () -> tab(HomeFragment.class) != null && tab(RewardFragment.class) != null);
        while (shadowOf(main).getNextStartedActivity() != null) ; // MainActivity's permission request
        home = tab(HomeFragment.class);
        reward = tab(RewardFragment.class);
    }

    /** Located in 成都, the home tab's 兼职职位 label opens its job list. */
    private Activity partTimeFromHome() {
        locate("成都市", "610041");
        startMain();
        // Ten titles means page one of the 成都 list has arrived.
        waitFor("home", () -> titles(home).size() == 10);
        // The label row is bound only when scrolled into view, so it is scrolled to before its
        // text is searched.
        scrollTo(home, o -> o instanceof HomeLabelListBean);
        waitFor("labels", () -> find(home, "兼职职位") != null);
        ((View) find(home, "兼职职位").getParent()).findViewById(R.id.iv_label).performClick();
        return TestSupport.next(main);
    }

    /** Located in 成都, the home tab's search box opens the search screen. */
    private Activity searchFromHome() {
        locate("成都市", "610041");
        startMain();
        waitFor("home", () -> titles(home).size() == 10);
        home.findViewById(R.id.ll_search).performClick();
        return TestSupport.next(main);
    }

    private View tab(Class<? extends Fragment> c) {
        // Returns the view of the first attached fragment of that class, or null while the
        // fragments are not yet added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    /** The titles of the job rows a screen's list holds, in order. */
    private static List<String> titles(View screen) {
        RecyclerView rv = screen.findViewById(R.id.recycler);
        List<String> out = new ArrayList<>();
        // A list without an adapter or a hidden list counts as empty, so empty-state checks can
        // use the same helper.
        if (rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE) return out;
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Only job rows count. Banner, tab, label and empty rows in the same adapter are
            // skipped.
            if (o instanceof HomeJobsBean.DataBean) out.add(((HomeJobsBean.DataBean) o).getTitle());
        }
        return out;
    }

    private static List<String> titles(Activity a) {
        return titles(a.getWindow().getDecorView());
    }

    /** The visible view under root whose text is exactly text, or null. */
    private static TextView find(View root, String text) {
        // A hidden view ends the search of its subtree, so text inside hidden parents is never
        // found.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Text is trimmed before the exact comparison, so padding spaces in a label do not matter.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits for cond while frames are drawn (the paused looper's clock moves on). */
    private static void waitFor(String what, BooleanSupplier cond) {
        // Unlike TestSupport.waitFor, this moves the paused looper's clock on while polling, which
        // layout, scrolling and popups need.
        TestSupport.waitDrawn(what, cond);
    }

    private static void tap(View root, String text) {
        waitFor(text, () -> find(root, text) != null);
        // Looked up again after the wait, since the view may have been rebound while polling.
        find(root, text).performClick();
    }

    /** Taps text on the popup (a dialog) the last tap opened. */
    private static void tapPopup(String... texts) {
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String t : texts) tap(popup, t);
    }

    /** A finger tap on a list row (the 更多 popup's rows take touches, not clicks). */
    private static void touch(View v) {
        View row = v;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView rv = (RecyclerView) row.getParent();
        // The centre of the row, in the RecyclerView's coordinates, which is where the touch
        // events below land.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down at time 0 and an up 10 ms later at the same point, which the popup's rows read as
        // a tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the screen's list to the first row whose item matches, as the user would. */
    private static void scrollTo(View screen, Predicate<Object> item) {
        RecyclerView rv = screen.findViewById(R.id.recycler);
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // The loop runs backwards so its last scroll goes to the lowest matching index, which is
        // the first match.
        for (int i = data.size() - 1; i >= 0; i--) if (item.test(data.get(i))) rv.scrollToPosition(i);
    }

    /** The row (ll_item) that shows the job, scrolled into view. */
    private static View row(View screen, String title) {
        scrollTo(screen, o -> o instanceof HomeJobsBean.DataBean && title.equals(((HomeJobsBean.DataBean) o).getTitle()));
        // The row's text only exists once its view is bound after the scroll.
        waitFor(title, () -> find(screen.findViewById(R.id.recycler), title) != null);
        View v = find(screen.findViewById(R.id.recycler), title);
        while (v.getId() != R.id.ll_item) v = (View) v.getParent();
        return v;
    }


    private static Dialog commonDialog() {
        // Only a CommonDialog that is still showing counts, so dialogs already dismissed are
        // ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommonDialog && d.isShowing()) return d;
        return null;
    }

    @Test
    public void homeListsTheLocatedCitysJobsAndLoadsPage2OnScroll() {
        for (String t : new String[]{"快递员", "仓管员", "销售代表"}) { // three older jobs move to 成都: one page and a bit
            Store.Job j = Store.get().jobByTitle(t);
            // Moves the job to a 成都 district and makes it 30 days older (86400 seconds times 30),
            // so it sorts after the ten 成都 jobs and lands on page two.
            j.district = "510105";
            j.updateTime -= 86400L * 30;
        }
        locate("成都市", "610041");
        startMain();
        waitFor("page 1", () -> titles(home).size() == 10);
        assertEquals(CHENGDU, titles(home));
        assertEquals("成都市", text(home, R.id.tv_city));
        // The stored code is the city's region code, 510100, not the postal code the geocoder
        // returned.
        assertEquals("510100", SPUtils.getCityCode(app));
        RecyclerView rv = home.findViewById(R.id.recycler);
        waitFor("tabs", () -> texts(rv).contains("最新\n") && !texts(rv).contains("推荐")); // a guest has no 推荐
        ViewPager ads = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, ads.getAdapter().getCount()); // the stand-in's three home banners (ad/adList catid 1)
        scrollTo(home, o -> o instanceof HomeLabelListBean);
        // texts() joins shown texts with a newline after each, so this checks all four labels in
        // order.
        waitFor("labels", () -> texts(rv).contains("实习职位\n兼职职位\n急招职位\n悬赏职位\n"));

        // Scrolling to the last adapter position makes the list load its next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // 10 jobs on page one plus the 3 moved jobs give 13 titles.
        waitFor("page 2", () -> titles(home).size() == 13);
        assertEquals(Arrays.asList("快递员", "仓管员", "销售代表"), titles(home).subList(10, 13));
    }

    /** The demo user has a CV for Android jobs in 成都 and is logged in. */
    private static Store.User loginWithCv() {
        Store.User u = Store.get().userByPhone("19800000003");
        Store.Resume cv = new Store.Resume();
        cv.id = "9001";
        cv.userId = u.id;
        cv.name = "演示用户";
        cv.category = 10202; // Android
        cv.city = "成都市";
        Store.get().resumes.put(cv.id, cv);
        TestSupport.login("19800000003", "123456");
        return u;
    }

    @Test
    public void recommendedJobsFollowTheCvAndARowDeliversTheCv() {
        Store.User u = loginWithCv();
        locate("成都市", "610041");
        startMain();
        waitFor("newest", () -> titles(home).size() == 10);

        tap(home, "推荐");
        // With the CV's category the matching Android job is placed first.
        waitFor("matched", () -> titles(home).indexOf("Android开发工程师") == 0);
        List<String> rest = new ArrayList<>(CHENGDU);
        rest.remove("Android开发工程师");
        assertEquals(rest, titles(home).subList(1, 10)); // same city, then newest first

        // tv_post on a recommended row delivers the logged-in user's CV to that job.
        row(home, "Android开发工程师").findViewById(R.id.tv_post).performClick();
        waitFor("delivered", () -> Store.get().deliveriesOf(u.id).size() == 1);
        // The delivery must point at the job whose row was tapped.
        assertEquals(Store.get().jobByTitle("Android开发工程师").id, Store.get().deliveriesOf(u.id).get(0).jobId);
    }

    /** Rule: after a list with no data the mode still switches; a failed later page is offered again, a page with no data ends the list. */
    @Test
    public void homeSwitchesModeAfterANoDataListRetriesAFailedPageAndEndsOnNoData() {
        for (Store.Job j : Store.get().jobs.values()) j.district = "510105"; // 25 jobs in 成都: two full pages and more
        loginWithCv();
        locate("成都市", "610041");
        startMain();
        waitFor("newest", () -> titles(home).size() == 10);
        // The next searchWork answer is the one the wait below shows as an empty list after the
        // refresh.
        Server.answerNext("position/searchWork", 0);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor("no data", () -> titles(home).isEmpty());
        tap(home, "推荐");
        // Switching to 推荐 must still load after the empty list, and the 25 jobs fill a first page
        // of 10.
        waitFor("matched", () -> titles(home).size() == 10);

        RecyclerView rv = home.findViewById(R.id.recycler);
        // The later pages go through matchWork, the request 推荐 uses.
        TestSupport.retryFailedPageThenEnd(rv, "position/matchWork", -1);
    }

    /** Rule: offline, a failed banner is asked for once more, not without end; online again, a pull reloads the home. */
    @Test
    public void offlineTheBannerIsAskedForOnceMoreAndAPullReloadsOnline() {
        locate("成都市", "610041");
        startMain();
        waitFor("home", () -> titles(home).equals(CHENGDU));
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Closing pooled connections makes the next requests open new ones, which now fail.
        TestSupport.okGo().connectionPool().evictAll();
        System.setProperty("http.proxyPort", "1"); // nothing listens there: every request fails
        refresh.autoRefresh();
        // Waits until no calls run and the main looper is idle, which is only reached if the
        // failed banner stops asking.
        waitFor("no more requests", () -> TestSupport.okGo().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        TestSupport.startServer();
        // Moving one 成都 job to another district makes a real reload show 9 titles instead of 10.
        Store.get().jobByTitle("餐厅服务员").district = "310115";
        refresh.autoRefresh();
        waitFor("reloaded", () -> titles(home).size() == 9);
    }

    @Test
    public void withoutCvTheRecommendTabOffersToWriteOne() {
        // An account that has no CV in the Store.
        TestSupport.login("19800000001", "agent123");
        locate("成都市", "610041");
        startMain();
        waitFor("newest", () -> titles(home).size() == 10);
        tap(home, "推荐");
        // Without a CV the 推荐 tab lists no jobs and shows a row offering to write one.
        waitFor("no jobs", () -> titles(home).isEmpty());
        scrollTo(home, o -> o instanceof HomeAddCVBean);
        tap(home, "去填写简历");
        // The offer's button starts CV creation.
        assertEquals(CVPersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locatingElsewhereAsksFirstAndAChosenCityReloadsHomeAndReward() {
        SPUtils.setCityName(app, "北京市"); // the city of the last session
        SPUtils.setCityCode(app, "110100");
        // Loads the stored city into the user data, so the session starts in 北京 as if it had been
        // left there.
        LoginUtils.initLocalUserData(app);
        locate("成都市", "610041");
        startMain();
        // The located city differs from the stored one, so a CommonDialog asks before switching.
        waitFor("city changed", () -> commonDialog() != null);
        Dialog d = commonDialog();
        assertEquals("城市发生变化，是否切换到当前定位城市成都市", text(d.getWindow().getDecorView(), R.id.tv_content));
        // Until the user agrees, Home keeps listing the stored city's jobs.
        assertTrue(titles(home).contains("Python开发工程师"));
        d.findViewById(R.id.tv_ok).performClick();
        waitFor("成都", () -> titles(home).equals(CHENGDU));
        assertEquals("510100", SPUtils.getCityCode(app));

        tap(home, "成都市");
        Activity select = TestSupport.next(main);
        assertEquals(CitySelectActivity.class, select.getClass());
        waitFor("located", () -> "成都市".equals(text(select, R.id.tv_city)));
        waitFor("regions", () -> !SPUtils.getAllCityData(select).isEmpty());
        ((EditText) select.findViewById(R.id.et_search)).setText("绵阳");
        tap(select.findViewById(R.id.recycler), "绵阳市");
        // Picking a city closes the selection screen at once.
        assertTrue(select.isFinishing());
        waitFor("绵阳", () -> titles(home).equals(Arrays.asList("仓库管理员")));
        assertEquals("绵阳市", text(home, R.id.tv_city));
        assertEquals("510700", UserInfo.cityCode);
        // The Reward tab follows the chosen city too, and shows its empty row there.
        waitFor("reward in 绵阳", () -> reward.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("绵阳市", text(reward, R.id.tv_city));
        // The searched text is saved in the city search history.
        assertTrue(SearchRecordUtils.getSearchHistory(app, "searchCity").contains("绵阳"));

        EventBus.getDefault().post(new LocationSuccessEvent()); // located in 成都 again: switching leaves the picked city
        waitFor("city changed again", () -> commonDialog() != null);
        commonDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("成都 again", () -> titles(home).equals(CHENGDU));
    }

    /** Rule: 选择城市 closes its loading dialog and says so when the region list fails; while locating, the row posts no city. */
    @Test
    public void citySelectSaysARegionListFailedAndItsLocatingRowStays() {
        startMain(); // no fix arrives
        waitFor("regions cached (by the reward tab)", () -> !SPUtils.getAllCityData(app).isEmpty());
        // Clearing the cached regions forces the selection screen to request them itself.
        SPUtils.setAllCityData(app, "");
        // The next searchRegion answer is the one the test expects to fail, which the toast check
        // below waits for.
        stubserver.Server.answerNext("common/searchRegion", -1);
        home.findViewById(R.id.tv_city).performClick();
        Activity select = TestSupport.next(main);
        waitFor("failure shown", () -> "请求失败，请重试...".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed, not left spinning, once the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("定位中...", text(select, R.id.tv_area));
        // Tapping the row while it still says 定位中... picks nothing and keeps the screen open.
        select.findViewById(R.id.tv_area).performClick();
        assertFalse(select.isFinishing());
    }

    @Test
    public void keywordSearchNarrowedByTheFourFilterPopups() {
        Activity search = searchFromHome();
        assertEquals(SearchActivity.class, search.getClass());
        // The hot words load first, and the categories below are needed for the suggestions.
        waitFor("hot words", () -> texts(search.findViewById(R.id.lw_hot)).startsWith("Java\n产品经理\n"));
        waitFor("categories", () -> !SPUtils.getJobsInfoList(search).isEmpty());
        ((EditText) search.findViewById(R.id.et_search)).setText("开");
        ((EditText) search.findViewById(R.id.et_search)).setText("开发");
        waitFor("suggestions", () -> texts(search.findViewById(R.id.recycler)).contains("后端开发"));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recycler)).getItemDecorationCount()); // one divider, not one per key
        search.findViewById(R.id.tv_search).performClick();
        // Searching saves the keyword in the job search history.
        assertEquals(Arrays.asList("开发"), SearchRecordUtils.getSearchHistory(search, "jobKeyWords"));

        Activity result = TestSupport.next(search);
        assertEquals(SearchResultActivity.class, result.getClass());
        waitFor("results", () -> titles(result).equals(Arrays.asList("Java开发工程师", "Android开发工程师", "Web前端开发")));
        result.findViewById(R.id.ll_salary).performClick();
        // The salary popup needs a choice and 确定. 1.2-2万 limits results to 12000 to 20000.
        tapPopup("1.2-2万", "确定");
        waitFor("salary 12000-20000", () -> titles(result).equals(Arrays.asList("Java开发工程师", "Android开发工程师")));
        assertEquals("1.2-2万", text(result, R.id.tv_salary));

        result.findViewById(R.id.ll_city).performClick(); // the districts of 成都 (sent as "codes")
        tapPopup("锦江区", "武侯区", "确定");
        // The city tab shows the city name with the number of districts picked.
        waitFor("成都市·2", () -> "成都市·2".equals(text(result, R.id.tv_city)));
        waitFor("two districts", () -> titles(result).equals(Arrays.asList("Java开发工程师", "Android开发工程师")));
        result.findViewById(R.id.ll_post_time).performClick();
        tapPopup("一天内", "确定");
        // Only jobs posted within a day remain.
        waitFor("posted today", () -> titles(result).equals(Arrays.asList("Java开发工程师")));

        result.findViewById(R.id.ll_more).performClick();
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView groups = more.findViewById(R.id.recycler);
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1); // 工作性质 is the last group
        waitFor("work types", () -> find(more, "实习") != null);
        // Rows in the 更多 popup take touches, so performClick would not select them.
        touch(find(more, "实习"));
        tap(more, "确定");
        // No full-filter match shows the empty row and hides the list.
        waitFor("empty", () -> result.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void aMoreFilterLeftUnconfirmedIsNotKept() {
        Activity search = searchFromHome();
        waitFor("categories", () -> !SPUtils.getJobsInfoList(search).isEmpty());
        ((EditText) search.findViewById(R.id.et_search)).setText("开发");
        search.findViewById(R.id.tv_search).performClick();
        Activity result = TestSupport.next(search);
        List<String> fullTime = Arrays.asList("Java开发工程师", "Android开发工程师", "Web前端开发");
        waitFor("results", () -> titles(result).equals(fullTime));
        // 全职 is picked and confirmed, so it is the kept filter.
        touch(find(moreWorkTypes(result), "全职"));
        tapPopup("确定");
        // 实习 is picked next, but the popup is left with back instead of 确定.
        touch(find(moreWorkTypes(result), "实习"));
        ShadowDialog.getLatestDialog().onBackPressed(); // left without 确定
        // Reopening and confirming without changes must apply only the confirmed 全职.
        moreWorkTypes(result);
        tapPopup("确定");
        // Lets frames be drawn once, so a search started by 确定 can land before the check.
        waitFor("searched again", () -> true);
        // Same list as before: the unconfirmed 实习 choice was dropped.
        assertEquals(fullTime, titles(result));
    }

    /** Opens the 更多 popup on the search results and scrolls to its last group, 工作性质; returns the popup. */
    private static View moreWorkTypes(Activity result) {
        // A single drawn frame lets the previous popup finish closing before the next one opens.
        waitFor("the last popup closed", () -> true);
        result.findViewById(R.id.ll_more).performClick();
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView groups = more.findViewById(R.id.recycler);
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        waitFor("work types", () -> find(more, "实习") != null);
        return more;
    }

    @Test
    public void aCategoryLabelOpensItsList() {
        Activity list = partTimeFromHome();
        assertEquals(JobListActivity.class, list.getClass());
        assertEquals("兼职职位", text(list, R.id.tv_title));
        // Only the two part-time jobs appear under this label.
        waitFor("part-time jobs", () -> titles(list).equals(Arrays.asList("周末兼职服务员", "数学家教（兼职）")));
    }

    /** Rule: a failed later page of a category list is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void aCategoryListRetriesAFailedPageAndEndsOnNoData() {
        for (Store.Job j : Store.get().jobs.values()) j.isjz = "1"; // 25 part-time jobs: two full pages and a bit
        Activity list = partTimeFromHome();
        waitFor("page 1", () -> titles(list).size() == 10);
        // Later pages of this list come from searchWork.
        TestSupport.retryFailedPageThenEnd(list.findViewById(R.id.recycler), "position/searchWork", -1);
    }

    /** Rule: a failed later page of search results is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void searchResultsRetryAFailedPageAndEndOnNoData() {
        for (Store.Job j : Store.get().jobs.values()) j.district = "510107"; // all 25 jobs in 成都
        Activity search = searchFromHome();
        EditText et = search.findViewById(R.id.et_search);
        et.setText("成都");
        // The keyboard's search action starts a search just like the search button does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = TestSupport.next(search);
        waitFor("page 1", () -> titles(result).size() == 10);
        TestSupport.retryFailedPageThenEnd(result.findViewById(R.id.recycler), "position/searchWork", -1);
    }

    @Test
    public void rewardTabSortsByRewardAndFiltersByEducationAndKeyword() {
        startMain(); // no city yet: reward jobs of every city, newest first
        main.findViewById(R.id.tv_reward).performClick();
        waitFor("reward jobs", () -> titles(reward).equals(Arrays.asList("课程顾问", "Java开发工程师", "普工",
                "Python开发工程师", "中餐厨师", "产品经理", "销售代表")));
        // Reward rows show the reward amount and when it is paid.
        assertTrue(texts(reward.findViewById(R.id.recycler)).contains("悬赏金额1000元\n(入职30天即返)\n"));

        reward.findViewById(R.id.ll_sort).performClick();
        // Sorting by reward descending reorders the same seven jobs.
        tapPopup("赏金降序");
        waitFor("sorted", () -> titles(reward).equals(Arrays.asList("Python开发工程师", "产品经理", "Java开发工程师",
                "课程顾问", "中餐厨师", "销售代表", "普工")));
        assertEquals("赏金降序", text(reward, R.id.tv_sort));

        // The education popup's choices come from the jobs info cache.
        waitFor("education levels", () -> !SPUtils.getJobsInfoList(main).isEmpty());
        reward.findViewById(R.id.ll_education).performClick();
        // Only 本科 jobs remain, still in reward order.
        tapPopup("本科");
        waitFor("本科", () -> titles(reward).equals(Arrays.asList("Python开发工程师", "产品经理", "Java开发工程师")));

        EditText key = reward.findViewById(R.id.et_search);
        key.setText("经理");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword narrows the filtered list further, so only one job is left.
        waitFor("经理", () -> titles(reward).equals(Arrays.asList("产品经理")));
    }

    /** Rule: a failed later page of 悬赏 is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void rewardListRetriesAFailedPageAndEndsOnNoData() {
        // Every job carries a reward, so the 悬赏 list has more than one page.
        for (Store.Job j : Store.get().jobs.values()) j.isReward = "1";
        startMain();
        main.findViewById(R.id.tv_reward).performClick();
        RecyclerView rv = reward.findViewById(R.id.recycler);
        // Page one holds 10 jobs, and the adapter holds one row more than that.
        waitFor("page 1", () -> titles(reward).size() == 10 && rv.getAdapter().getItemCount() == 11);
        TestSupport.retryFailedPageThenEnd(rv, "position/searchWork", -1);
    }

    @Test
    public void noCityFallsBackAndBlankKeywordsAreNotSearchedAndAnEmptyCityShowsTheEmptyRow() {
        locate("拉萨市", "850000"); // a city the app's region list does not name
        startMain();
        waitFor("全国", () -> titles(home).size() == 10);
        assertEquals("全国", text(home, R.id.tv_city));
        // An unknown city leaves the city code empty, and Home shows 全国 with jobs from several
        // cities.
        assertEquals("", UserInfo.cityCode);
        assertTrue(titles(home).containsAll(Arrays.asList("Python开发工程师", "餐厅服务员", "快递员")));

        EditText key = reward.findViewById(R.id.et_search);
        key.setText("  ");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank keyword on the Reward tab is refused with this toast. The search screen below
        // uses a slightly different text.
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.ll_search).performClick();
        Activity search = TestSupport.next(main);
        EditText et = search.findViewById(R.id.et_search);
        et.setText("   ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        // A blank search starts no results screen.
        assertNull(shadowOf(search).getNextStartedActivity());
        et.setText("开发");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = TestSupport.next(search);
        // without a city code the results fall back to 成都 (510100) under the stored name
        waitFor("成都 fallback", () -> titles(result).equals(Arrays.asList("Java开发工程师", "Android开发工程师", "Web前端开发")));
        // The results keep the stored name 全国 even though they come from 成都.
        assertEquals("全国", text(result, R.id.tv_city));

        Store.get().jobByTitle("仓库管理员").district = "510104";
        locate("绵阳市", "621000"); // a city without jobs now; from 全国 no question is asked
        EventBus.getDefault().post(new LocationSuccessEvent());
        // Switching from 全国 happens without a dialog, and the new city has no jobs.
        waitFor("绵阳", () -> find(home, "绵阳市") != null && titles(home).isEmpty());
        scrollTo(home, o -> o instanceof HomeEmptyBean);
        // The empty row is bound only once scrolled into view.
        waitFor("empty row", () -> home.findViewById(R.id.iv_empty) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_recommend).getVisibility()); // a guest's empty row
        // The new city's code is stored for later sessions.
        assertEquals("510700", SPUtils.getCityCode(app));
    }
}
