/*
 * Runs the customer app's job-details screens end to end under Robolectric, against a stub server
 * whose Store each test seeds and then inspects directly. Every test reaches a JobsDetailsActivity
 * through open(). That helper starts MainActivity once, waits until the Home list holds the wanted
 * title, scrolls to the row, taps it, and waits for the company name. demo() first logs in and may
 * plant a CV. Tests then press controls and assert on toasts, started intents, dialogs, drawable
 * ids and the Store's collects, deliveries, feedbacks and trends. setUp starts the server and
 * tearDown calls TestSupport.reset after each test.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.CVActivity;
import com.britetix.liepintianxia_customer.activity.CVPersonInfoActivity;
import com.britetix.liepintianxia_customer.activity.ComHomeActivity;
import com.britetix.liepintianxia_customer.activity.ComZoomActivity;
import com.britetix.liepintianxia_customer.activity.FeedbackActivity;
import com.britetix.liepintianxia_customer.activity.JobsDetailsActivity;
import com.britetix.liepintianxia_customer.activity.LoginActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.fragment.HomeFragment;
import com.britetix.liepintianxia_customer.view.RewardInstructionsDialog;
import com.britetix.liepintianxia_customer.view.ShareDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Store;

import static com.britetix.liepintianxia_customer.TestSupport.text;
import static com.britetix.liepintianxia_customer.TestSupport.texts;
import static com.britetix.liepintianxia_customer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-22: a job's details from a Home row, collect, deliver, report, share, the company home and circle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobDetailsTest.Chengdu.class)
public class JobDetailsTest {
    /** The device's geocoder places it in 成都市 (Robolectric's own keeps its answer per Geocoder instance). */
    @Implements(Geocoder.class)
    public static class Chengdu {
        /**
         * Replaces getFromLocation for every Geocoder instance. The coordinates and max are
         * ignored, so each lookup yields one address in the same locality, whichever instance the
         * app creates.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("成都市");
            a.setPostalCode("610041"); // a postal code, not the area code
            // A new list is built on each call, so a caller that alters the result does not change
            // later lookups.
            List<Address> found = new ArrayList<>();
            found.add(a);
            return found;
        }
    }

    /**
     * The company's full name. open() takes its appearance in tv_com_name as the sign that the
     * details reply has been bound, and the company home test waits on it the same way.
     */
    private static final String TF = "成都天府软件科技有限公司";
    /**
     * The Robolectric application, used to grant permissions, install a package through its
     * package manager and reach its cache dir.
     */
    private Application app;
    /**
     * Set by the first open() in a test and reused by later calls, so reopening a job does not
     * relaunch MainActivity. Each test method gets a new instance, so it starts as null.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Started before any activity, since the app's requests and TestSupport.login go to it.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failing ones included.
        TestSupport.reset();
    }

    /** The demo user, logged in; with a CV whose intention is category (0: a CV without one), or none. */
    private Store.User demo(Integer category) {
        // The user is looked up by phone in the seeded Store. Any CV is put into the Store before
        // the login call.
        Store.User u = Store.get().userByPhone("19800000003");
        if (category != null) {
            Store.Resume cv = new Store.Resume();
            // A fixed id, so a second demo() call in one test replaces this resume rather than
            // adding another. deliverACv also expects this id on the delivery.
            cv.id = "9001";
            cv.userId = u.id;
            cv.name = "演示用户";
            cv.category = category;
            Store.get().resumes.put(cv.id, cv);
        }
        // Runs even when category is null, so demo(null) gives a logged-in user without a CV.
        TestSupport.login("19800000003", "123456");
        return u;
    }

    /** The Home tab (located in 成都), then the job's row tapped: its details once loaded. */
    private JobsDetailsActivity open(String title) {
        if (main == null) {
            TestSupport.locationFix();
            // The drain loop after this line throws away every intent MainActivity started at
            // launch. Later reads of main's started intents then see only what a row tap starts.
            main = TestSupport.start(MainActivity.class, null);
            while (shadowOf(main).getNextStartedActivity() != null) ; // its permission request
        }
        // home() returns null until the HomeFragment has a view, so this polls.
        waitFor("home tab", () -> home() != null);
        RecyclerView rv = home();
        // position() searches the adapter's data rather than the views, so the title is found even
        // while its row is off screen.
        waitFor("home rows", () -> rv.getAdapter() != null && position(rv, title) >= 0);
        rv.scrollToPosition(position(rv, title)); // the row is bound once it is in view
        waitFor("home row " + title, () -> find(rv, title) != null);
        // find() returns the title TextView. Walking up the parents until the id is ll_item
        // reaches the row container that takes the click.
        View row = find(rv, title);
        while (row.getId() != R.id.ll_item) row = (View) row.getParent();
        row.performClick();
        JobsDetailsActivity d = (JobsDetailsActivity) TestSupport.next(main);
        // Returns only once the job's details have loaded, not merely once the activity exists.
        waitFor("details", () -> text(d, R.id.tv_com_name).equals(TF));
        return d;
    }

    private RecyclerView home() {
        // Scans every fragment of the main activity. The first HomeFragment with a view supplies
        // the recycler.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler);
        }
        return null;
    }

    private static int position(RecyclerView rv, String title) {
        // Indexes are data indexes, and entries that are not job beans are skipped. For example,
        // with data [other, job "A", job "B"], position(rv, "B") is 2, and a missing title gives
        // -1, which keeps waitFor polling.
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof HomeJobsBean.DataBean && title.equals(((HomeJobsBean.DataBean) rows.get(i)).getTitle())) return i;
        }
        return -1;
    }

    /**
     * A depth-first search that prunes any subtree that is not VISIBLE. It returns the first
     * TextView, in child order, whose whole text equals the argument.
     */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static int image(Activity a, int id) {
        // Gives the resource id the ImageView's current drawable was made from, so tests compare
        // the collect icon by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Class<?> started(Activity a) {
        // Each call consumes one intent from the activity's started queue, so back-to-back calls
        // see back-to-back starts.
        Intent i = shadowOf(a).getNextStartedActivity();
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aHomeRowOpensTheJobsDetails() {
        JobsDetailsActivity d = open("Android开发工程师");
        // Appending a newline makes each value end a line of the dump. A value that appears only
        // as the start of longer text does not pass.
        String shown = texts(d.getWindow().getDecorView());
        for (String s : new String[]{"Android开发工程师", "9千-1.4万/月", "成都市·武侯区", "本科", "1-3年", "互联网/软件",
                "100-499人", "负责Android客户端开发与维护；熟悉Java/Kotlin与常用框架。", "投递简历"}) {
            assertTrue(s + " in " + shown, shown.contains(s + "\n"));
        }
        // the job has coordinates: the map stands for the address line
        assertEquals(View.VISIBLE, d.findViewById(R.id.map_card).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_work_address).getVisibility());
        // No demo() call here, so the test runs logged out and shows the not-collected icon.
        assertEquals(R.drawable.icon_collection, image(d, R.id.iv_collection));
    }

    @Test
    public void collectThenUncollect() {
        // A CV with a job intention, which lets delivery proceed. It is used the same way in later
        // tests.
        Store.User u = demo(10202);
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.ll_collection).performClick();
        // The toast marks the server's reply. The icon and Store are checked only after it
        // appears.
        waitFor("collected", () -> "职位收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collected, image(d, R.id.iv_collection));
        assertEquals(Store.get().jobByTitle("Android开发工程师").id, Store.get().collectsOf(u.id).get(0).jobId);

        // Reopening through the same main shows that the collected state is loaded with the
        // details, not carried over from the finished activity.
        d.finish();
        JobsDetailsActivity again = open("Android开发工程师");
        waitFor("shown collected", () -> image(again, R.id.iv_collection) == R.drawable.icon_collected);
        again.findViewById(R.id.ll_collection).performClick();
        waitFor("uncollected", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_collection, image(again, R.id.iv_collection));
        assertTrue(Store.get().collectsOf(u.id).isEmpty());
    }

    @Test
    public void deliverACv() {
        Store.User u = demo(10202);
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.btn_post_cv).performClick();
        waitFor("delivered", () -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a delivery the button shows the delivered label and is disabled.
        assertEquals("已投递", text(d, R.id.btn_post_cv));
        assertFalse(d.findViewById(R.id.btn_post_cv).isEnabled());
        Store.Job job = Store.get().jobByTitle("Android开发工程师");
        Store.Delivery sent = Store.get().deliveriesOf(u.id).get(0);
        assertEquals(job.id, sent.jobId);
        assertEquals(job.companyId, sent.companyId); // in the company's received list
        assertEquals("9001", sent.resumeId);

        d.finish();
        JobsDetailsActivity again = open("Android开发工程师");
        // No wait beyond open(). By the time the company name shows, the button already carries
        // the delivered label.
        assertEquals("已投递", text(again, R.id.btn_post_cv));
    }

    @Test
    public void withoutLoginCollectAndDeliverOpenLogin() {
        JobsDetailsActivity d = open("Android开发工程师");
        // Each of the five controls, pressed while logged out, starts LoginActivity. started()
        // consumes one intent per press, so each assertion sees only its own press.
        for (int id : new int[]{R.id.ll_collection, R.id.btn_post_cv, R.id.ll_report, R.id.fl_share, R.id.rl_com}) {
            d.findViewById(id).performClick();
            assertEquals(LoginActivity.class, started(d));
        }
        assertTrue(Store.get().collects.isEmpty() && Store.get().deliveries.isEmpty());
    }

    @Test
    public void deliverWithoutACvLeadsToWritingOne() {
        Store.User u = demo(null);
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.btn_post_cv).performClick();
        // Asserted right after the click, with no wait.
        assertEquals("您还未填写您的简历，请前往填写", ShadowToast.getTextOfLatestToast());
        assertEquals(CVPersonInfoActivity.class, started(d));

        // Plants a CV with category 0 under the same id and logs in again.
        demo(0); // a CV without a job intention is not complete
        d.findViewById(R.id.btn_post_cv).performClick();
        assertEquals("您的简历还不够完善，请前往完善简历", ShadowToast.getTextOfLatestToast());
        assertEquals(CVActivity.class, started(d));
        assertTrue(Store.get().deliveriesOf(u.id).isEmpty());
    }

    @Test
    public void reportAJobWithAPickedImage() throws IOException {
        Store.User u = demo(10202);
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.ll_report).performClick();
        FeedbackActivity f = (FeedbackActivity) TestSupport.next(d);
        assertEquals("举报", text(f, R.id.tv_title));
        // ll_more submits here. With no text and no image it only shows the refusal toast.
        f.findViewById(R.id.ll_more).performClick(); // nothing written, nothing picked: refused
        assertEquals("举报不能为空", ShadowToast.getTextOfLatestToast());

        // Storage permission is granted first. The tap on the image cell is then expected to start
        // the content picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = f.findViewById(R.id.rv_images);
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 40×30 PNG in the cache dir, so the picked file Uri points to a decodable image.
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands back the file Uri as a RESULT_OK pick result for the request the tap made.
        shadowOf(f).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Two cells after one pick, while the report carries exactly one image, so one cell is not
        // a picked image.
        waitFor("picked", () -> images.getAdapter().getItemCount() == 2);

        ((EditText) f.findViewById(R.id.et_input_content)).setText("虚假招聘信息");
        f.findViewById(R.id.ll_more).performClick();
        // The activity finishing marks the report as accepted.
        waitFor("sent", f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest Feedback in the Store is this report.
        Store.Feedback r = Store.get().feedbacks.get(Store.get().feedbacks.size() - 1);
        assertEquals("report", r.kind);
        assertEquals(u.id, r.userId);
        assertEquals("虚假招聘信息", r.cont);
        assertEquals(Store.get().jobByTitle("Android开发工程师").id, r.workId);
        assertEquals(1, r.images.size());
    }

    @Test
    public void shareARewardJobHandsTheLinkToActionSend() {
        Store.User u = demo(10202);
        // Installing a package under this name makes the share target count as installed. Storage
        // read and write are granted for the share step.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JobsDetailsActivity d = open("Java开发工程师");
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_share).getVisibility()); // a reward job
        d.findViewById(R.id.fl_share).performClick();
        // For a reward job, the share press first shows the reward instructions. Confirming with
        // tv_ok leads to the ShareDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardInstructionsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_weixin).performClick();
        // The dialog dismisses itself when a target is picked.
        assertFalse(share.isShowing());

        // Sharing is an ACTION_SEND intent addressed to the installed package.
        Intent sent = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String link = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The text opens with the company short name, title, experience and salary, then the share
        // link.
        assertTrue(link, link.startsWith("【天府软件】正在招聘Java开发工程师\n经验：1-3年 薪资：1万-1.5万/月\nhttp://share.example/index.php/share/sh_job?data="));
        // The link ends with the job id and the sharing user's id as query parameters.
        assertTrue(link, link.endsWith("&wid=" + Store.get().jobByTitle("Java开发工程师").id + "&uid=" + u.id));
    }

    @Test
    public void theCompanyHomeShowsItsJobsAndIntroduction() {
        demo(10202);
        // An album of one picture, so the introduction should hold one image view, checked at the
        // end.
        Store.get().userByPhone("19900000001").company.imgs = "/uploads/seed/tf1.png"; // an album of one picture
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.rl_com).performClick();
        ComHomeActivity c = (ComHomeActivity) TestSupport.next(d);
        waitFor("company", () -> text(c, R.id.tv_com_full_name).equals(TF));
        // The count matches the six job titles listed below.
        assertEquals("6", text(c, R.id.tv_count));
        assertEquals("互联网/软件 100-499人 028-80000001",
                text(c, R.id.tv_com_type) + " " + text(c, R.id.tv_com_peoples) + " " + text(c, R.id.tv_com_phone));

        RecyclerView jobs = c.findViewById(R.id.recycler);
        waitFor("its jobs", () -> jobs.getAdapter() != null && ((BaseQuickAdapter<?, ?>) jobs.getAdapter()).getData().size() == 6);
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) jobs.getAdapter()).getData()) titles.add(((HomeJobsBean.DataBean) o).getTitle());
        // The titles must arrive in this exact order.
        assertEquals("[Java开发工程师, Android开发工程师, Web前端开发, 软件测试实习生, 产品经理, 新媒体运营]", titles.toString());
        assertTrue(texts(jobs).startsWith("Java开发工程师\n1万-1.5万/月\n天府软件\n"));

        View desc = c.findViewById(R.id.rv_desc);
        // The introduction loads apart from the header, so the test waits for its contact line.
        waitFor("introduction", () -> texts(desc).contains("李经理"));
        String intro = texts(desc);
        assertTrue(intro, intro.contains("天府软件专注企业级软件与移动应用开发") && intro.contains("http://www.tianfu-soft.example")
                && intro.contains(TF));
        // One child per album picture.
        assertEquals(1, ((ViewGroup) desc.findViewById(R.id.ll_com_img)).getChildCount());
    }

    /** Rule: the company's job list offers a failed later page again and ends on a page with no data. */
    @Test
    public void theCompanyJobsRetryAFailedPageAndEndOnNoData() {
        demo(10202);
        String tf = Store.get().userByPhone("19900000001").id;
        // Moving every seeded job to this company gives it 25 jobs, and the first page is counted
        // as loaded at 11 adapter items.
        for (Store.Job j : Store.get().jobs.values()) j.companyId = tf; // 25 jobs: two full pages and more
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.rl_com).performClick();
        ComHomeActivity c = (ComHomeActivity) TestSupport.next(d);
        RecyclerView jobs = c.findViewById(R.id.recycler);
        waitFor("page 1", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 11);
        // The shared helper checks the failed-page retry and the end on no data for the
        // position/myWork request.
        TestSupport.retryFailedPageThenEnd(jobs, "position/myWork", -1);
    }

    @Test
    public void theCompanyCircleLikeAndUnlikeAPost() throws InterruptedException {
        Store.User u = demo(10202);
        Store.User tf = Store.get().userByPhone("19900000001");
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.rl_com).performClick();
        ComHomeActivity c = (ComHomeActivity) TestSupport.next(d);
        c.findViewById(R.id.iv_com_logo).performClick(); // the company home's logo opens its circle
        ComZoomActivity z = (ComZoomActivity) TestSupport.next(c);
        RecyclerView list = z.findViewById(R.id.recycler);
        // At least three items before any row is touched.
        waitFor("posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("天府软件\n用代码改变生活\n我们正在招聘Java与Android工程师，欢迎投递简历。\n"));
        // The test pairs Store trend 1 with list child 1 and reads that row's like count.
        Store.Trend post = Store.get().trendsOf(tf.id).get(1);
        View row = list.getChildAt(1);
        row.findViewById(R.id.iv_start).performClick();
        // Waits on both the Store and the row's text, so the server write and the rebinding are
        // both done.
        waitFor("liked", () -> post.zans.contains(u.id) && "1".equals(text(list.getChildAt(1), R.id.tv_zan_count)));
        list.getChildAt(1).findViewById(R.id.iv_start).performClick();
        waitFor("unliked", () -> !post.zans.contains(u.id) && "0".equals(text(list.getChildAt(1), R.id.tv_zan_count)));

        // a second tap before the first reply reaches the row takes the like back
        list.getChildAt(1).findViewById(R.id.iv_start).performClick();
        // Polls up to 1500 times at 10 ms, about 15 s, while the HTTP client still has running
        // calls. After that, the Store is expected to keep the like.
        for (int i = 0; i < 1500 && TestSupport.okGo().dispatcher().runningCallsCount() > 0; i++) Thread.sleep(10); // its reply waits on the main looper
        assertTrue(post.zans.contains(u.id));
        // Another tap then takes the like back, and the count returns to 0.
        list.getChildAt(1).findViewById(R.id.iv_start).performClick();
        waitFor("unliked again", () -> !post.zans.contains(u.id) && "0".equals(text(list.getChildAt(1), R.id.tv_zan_count)));
    }

    /** Rule: a failed later page of the company circle is offered again, not skipped; a page with no data ends it. */
    @Test
    public void theCompanyCircleRetriesAFailedPageAndEndsOnNoData() {
        // Logged in without a CV, which the circle does not need.
        demo(null);
        String tf = Store.get().userByPhone("19900000001").id;
        // Tops the company's posts up to 20. If three already exist, ids 8003 to 8019 are added.
        for (int i = Store.get().trendsOf(tf).size(); i < 20; i++) {
            Store.Trend t = new Store.Trend();
            t.id = "" + (8000 + i);
            t.userId = tf;
            t.cont = "动态" + i;
            Store.get().trends.put(t.id, t);
        }
        JobsDetailsActivity d = open("Android开发工程师");
        d.findViewById(R.id.rl_com).performClick();
        Activity c = TestSupport.next(d);
        c.findViewById(R.id.iv_com_logo).performClick();
        RecyclerView rv = TestSupport.next(c).findViewById(R.id.recycler);
        // Twelve items are counted as the header and page 1.
        waitFor("header and page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12);
        // The same helper checks the retry and the end for the trend/trend_list request.
        TestSupport.retryFailedPageThenEnd(rv, "trend/trend_list", -1);
    }

}
