/*
 * Robolectric tests that drive the notice, news, push, feedback and settings screens against an
 * in-process stub server whose data lives in Store. Every test starts the server before it runs
 * and resets after it, so a test body can edit Store first and then start a screen that loads that
 * data. Screens are reached by clicking through MainActivity. TestSupport.next hands over each
 * activity that a click starts. Because the server answers asynchronously, tests poll with waitFor
 * or waitDrawn until rows are bound. The helpers noticeTab, row and loadedUrl turn views into
 * values the assertions can compare.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.AboutWeActivity;
import com.britetix.liepintianxia_customer.activity.ChangePhoneNumActivity;
import com.britetix.liepintianxia_customer.activity.ChangeRoleActivity;
import com.britetix.liepintianxia_customer.activity.FeedbackActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.NewsActivity;
import com.britetix.liepintianxia_customer.activity.NewsDetailsActivity;
import com.britetix.liepintianxia_customer.activity.NoticeActivity;
import com.britetix.liepintianxia_customer.activity.NoticeSettingActivity;
import com.britetix.liepintianxia_customer.activity.SettingActivity;
import com.britetix.liepintianxia_customer.fragment.NoticeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.britetix.liepintianxia_customer.jiguang.MyReceiver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 50, 51, 53, 54, 55: notices, news, push, feedback, settings. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * The Robolectric application; its shadow grants permissions and reports started activities,
     * and its cache directory holds the files the tests write.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so Store edits made at the top of a test body are what the
        // screens fetch.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        TestSupport.reset();
    }

    /** MainActivity on its 通知 tab; returns the tab's notice list once loaded. */
    private RecyclerView noticeTab(MainActivity main) {
        // Clicking the tab makes MainActivity show its NoticeFragment. The loop below then
        // searches all attached fragments for it and keeps the last match.
        main.findViewById(R.id.tv_notice).performClick();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment) tab = f.getView();
        }
        RecyclerView list = tab.findViewById(R.id.recycler);
        // Needs both an adapter and a bound child, because the notices arrive asynchronously and
        // row(list, 0) is null until then.
        TestSupport.waitFor("notices", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int pos) {
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so row
        // returns null for rows that are off screen or not loaded yet, and callers poll on that.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String loadedUrl(Activity details) {
        // Reads from the WebView's shadow the last URL passed to loadUrl; it is null when the
        // details screen never loaded anything.
        return shadowOf((WebView) details.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** Rule: a failed later page of notices is offered again, not skipped; a page with no data ends the list. */
    @Test
    public void noticesRetryAFailedPageAndEndOnNoData() {
        while (Store.get().notices.size() < 22) Store.get().publishNotice("通知" + Store.get().notices.size(), "摘要", "");
        // The loop above tops the notices up to 22, which makes more than two pages of ten.
        RecyclerView list = noticeTab(TestSupport.start(MainActivity.class, null));
        // 11 items are page one's 10 notices plus the load-more footer.
        TestSupport.waitDrawn("page 1", () -> list.getAdapter().getItemCount() == 11);
        // The next pushArticle request is answered with -1, so scrolling down shows the retry
        // footer instead of page two.
        stubserver.Server.answerNext("article/pushArticle", -1);
        TestSupport.scrollToFooter(list, "加载失败，请点我重试");
        // Position 10 is the footer, just after page one's ten rows. Clicking it asks for page two
        // again, and data growing from 10 to 20 shows the failed page was retried rather than
        // skipped.
        row(list, 10).performClick();
        TestSupport.waitDrawn("page 2", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
        // The following page is answered with code 0. The item count then settles at 20 with no
        // footer, meaning the list has ended.
        stubserver.Server.answerNext("article/pushArticle", 0);
        list.scrollToPosition(20);
        TestSupport.waitDrawn("no footer", () -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void noticeTabShowsServerNoticesAndOpensOne() {
        // The empty third argument gives this notice no details page; articleUrl returns "" for
        // it, as asserted below.
        Store.Article bare = Store.get().publishNotice("今晚服务器升级", "仅此一句，没有详情页", "");
        MainActivity main = TestSupport.start(MainActivity.class, null);
        RecyclerView list = noticeTab(main);
        List<Store.Article> notices = Store.get().notices;
        assertEquals(notices.size(), list.getAdapter().getItemCount());
        // Row 0 holds the notice just published. Row 1 holds the store's first notice, whose name
        // and description are rendered as two lines.
        assertTrue(TestSupport.texts(row(list, 0)).contains("今晚服务器升级"));
        Store.Article maintenance = notices.get(0);
        assertTrue(TestSupport.texts(row(list, 1)).contains(maintenance.name + "\n" + maintenance.describe));

        // The click lands on the row's rl_item. The details screen's WebView must load exactly the
        // article URL, which ends in /details/id/ plus the article id.
        row(list, 1).findViewById(R.id.rl_item).performClick();
        Activity details = TestSupport.next(main);
        assertEquals(Store.get().articleUrl(maintenance), loadedUrl(details));
        assertTrue(loadedUrl(details).endsWith("/details/id/" + maintenance.id));

        // a notice without a page: the details screen says so and loads nothing
        row(list, 0).findViewById(R.id.rl_item).performClick();
        Activity none = TestSupport.next(main);
        // With an empty URL the details screen shows a toast instead of loading, so the shadow
        // reports null.
        assertEquals("", Store.get().articleUrl(bare));
        assertEquals("未获取到相关链接", ShadowToast.getTextOfLatestToast());
        assertEquals(null, loadedUrl(none));
    }

    @Test
    public void newsListsCategoriesAndOpensAnArticle() {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        noticeTab(main);
        main.findViewById(R.id.tv_news).performClick(); // 资讯 on the 通知 tab's title bar
        NewsActivity news = (NewsActivity) TestSupport.next(main);
        RecyclerView list = news.findViewById(R.id.recycler);
        // Waits for exactly one row per Store news category, so the whole category list has been
        // bound.
        TestSupport.waitFor("categories", () -> list.getAdapter() != null && list.getChildCount() == Store.get().news.size());
        Store.NewsCategory first = Store.get().news.get(0);
        assertTrue(TestSupport.texts(list).contains(first.name));
        // Each category row holds its own nested article list, which stays GONE until the row
        // header is clicked.
        RecyclerView articles = row(list, 0).findViewById(R.id.recycler);
        assertEquals(View.GONE, articles.getVisibility());

        row(list, 0).findViewById(R.id.ll_item).performClick();
        // The expanded nested list must hold exactly that category's articles.
        TestSupport.waitFor("articles", () -> articles.getChildCount() == first.list.size());
        // The second article is used so the check reaches past the first nested position.
        Store.Article a = first.list.get(1);
        assertTrue(TestSupport.texts(articles).contains(a.name + "\n" + a.describe));
        row(articles, 1).findViewById(R.id.ll_item).performClick();
        assertEquals(Store.get().articleUrl(a), loadedUrl(TestSupport.next(news)));
    }

    /** Rule: a failed later page of the 通知 screen is offered again, not skipped. */
    @Test
    public void noticesRetryAFailedPage() {
        // This is the same paging rule as on the notice tab, but on the standalone NoticeActivity.
        // The loop tops up to 22 notices so that a second page exists.
        for (int i = Store.get().notices.size(); i < 22; i++) Store.get().publishNotice("通知" + i, "内容" + i, "");
        RecyclerView rv = TestSupport.start(NoticeActivity.class, null).findViewById(R.id.recycler);
        // The adapter is checked for null first because the list has none until the first answer
        // arrives.
        TestSupport.waitDrawn("page 1", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        stubserver.Server.answerNext("article/pushArticle", -1);
        TestSupport.scrollToFooter(rv, "加载失败，请点我重试");
        row(rv, 10).performClick();
        TestSupport.waitDrawn("page 2", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 20);
    }

    @Test
    public void aNewsCategoryWithoutArticlesShowsNoneInARecycledRow() {
        // Store's category list is edited directly before any screen starts, so the first load
        // serves the added categories.
        List<Store.NewsCategory> news = Store.get().news;
        for (int i = 1; i <= 12; i++) { // enough categories that rows are recycled on the way down
            Store.NewsCategory c = new Store.NewsCategory();
            c.name = "专题" + i;
            // Each added category copies the first one's articles. Rows scrolled past therefore
            // show nested lists whose views can be reused for the empty last row.
            c.list.addAll(news.get(0).list);
            news.add(c);
        }
        Store.NewsCategory empty = new Store.NewsCategory();
        empty.name = "暂无文章";
        // Appended last, so its row is reached only after scrolling has reused rows that showed
        // articles.
        news.add(empty);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        noticeTab(main);
        main.findViewById(R.id.tv_news).performClick();
        RecyclerView list = TestSupport.next(main).findViewById(R.id.recycler);
        TestSupport.waitFor("categories", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // This is the adapter position of the empty category. Each scrollBy of 100 pixels moves on
        // until that holder is laid out.
        int last = news.size() - 1;
        TestSupport.waitDrawn("last category", () -> { // scrolled down as a finger does, rows going off are reused
            list.scrollBy(0, 100);
            return row(list, last) != null;
        });
        row(list, last).findViewById(R.id.ll_item).performClick();
        RecyclerView articles = row(list, last).findViewById(R.id.recycler);
        TestSupport.waitDrawn("expanded", () -> articles.isShown() && !articles.isLayoutRequested());
        // No children means the reused row's nested list shows nothing, rather than keeping an
        // earlier category's articles.
        assertEquals(0, articles.getChildCount());
    }

    @Test
    public void openedPushShowsTheNoticeAndRefreshesTheNoticeTab() {
        // Logging in is expected to set the push alias to the user's Store id, read back through
        // JPushInterface.alias.
        TestSupport.login("19800000003", "123456");
        assertEquals(Store.get().userByPhone("19800000003").id, JPushInterface.alias);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        RecyclerView list = noticeTab(main);
        // The count is saved so the refresh after the push can be checked as exactly one more row.
        int before = list.getAdapter().getItemCount();

        Store.Article pushed = Store.get().publishNotice("端午节放假安排", "6月10日放假一天", "<p>6月10日放假一天。</p>");
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The push extra is a JSON object whose url field holds the article URL.
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"" + Store.get().articleUrl(pushed) + "\"}");
        // Calling onReceive directly with the opened action acts as a tap on the notification.
        new MyReceiver().onReceive(app, opened);

        // The receiver's Intent is checked for target and type, then started for real so its
        // WebView load can be checked.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("notification", shown.getStringExtra("type"));
        Activity details = TestSupport.start(NewsDetailsActivity.class, shown);
        assertEquals(Store.get().articleUrl(pushed), loadedUrl(details));
        // Nothing on the open notice tab was touched, so the new title appearing in row 0 shows
        // that the push made the list reload.
        TestSupport.waitFor("notice tab refreshed", () -> list.getAdapter().getItemCount() == before + 1
                && row(list, 0) != null && TestSupport.texts(row(list, 0)).contains("端午节放假安排"));
    }

    @Test
    public void feedbackWithTextAndImageReachesTheServer() throws IOException {
        TestSupport.login("19800000003", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        main.findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = (FeedbackActivity) TestSupport.next(main);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());
        int before = Store.get().feedbacks.size();

        // ll_more submits. With no text it only shows a toast and the activity stays open.
        feedback.findViewById(R.id.ll_more).performClick();
        assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_input_content)).setText("希望增加夜间模式");
        RecyclerView grid = feedback.findViewById(R.id.rv_images);
        // Before any image is picked, the grid shows a single add tile.
        TestSupport.waitFor("add tile", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // A 30x30 PNG in the cache directory serves as the picked image. It is written before the
        // result is delivered, so the file exists when the screen reads the URI.
        File f = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF8844CC);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clicking the add tile started an activity for result. That request is answered with
        // RESULT_OK and a ClipData holding the file URI.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        data.setClipData(ClipData.newRawUri("img", Uri.fromFile(f)));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, data);
        // Two children means the chosen image plus the add tile, which stays available after a
        // pick.
        TestSupport.waitFor("image and add tile", () -> grid.getChildCount() == 2);

        feedback.findViewById(R.id.ll_more).performClick();
        // Success shows as the activity finishing. The new Store feedback at index before must
        // carry kind suggest, the typed text and one image.
        TestSupport.waitFor("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Store.get().feedbacks.size());
        Store.Feedback fb = Store.get().feedbacks.get(before);
        assertEquals("suggest", fb.kind);
        assertEquals("希望增加夜间模式", fb.cont);
        assertEquals(1, fb.images.size());
    }

    @Test
    public void settingsRowsOpenWhatTheyShould() throws IOException {
        TestSupport.login("19800000003", "123456");
        // A 3 * 1024 byte file in a subfolder of the cache directory makes the cache size read
        // 3.00KB. This shows that nested folders are counted.
        File cached = new File(app.getCacheDir(), "pages/old.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        MainActivity main = TestSupport.start(MainActivity.class, null);
        main.findViewById(R.id.tv_me).performClick();
        main.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = (SettingActivity) TestSupport.next(main);
        TextView memory = setting.findViewById(R.id.tv_memory);
        assertEquals("3.00KB", memory.getText().toString());

        setting.findViewById(R.id.rl_change_role).performClick();
        Activity role = TestSupport.next(setting);
        assertEquals(ChangeRoleActivity.class, role.getClass());
        role.findViewById(R.id.tv_change).performClick();
        // The change-role button opens a web address with ACTION_VIEW instead of starting another
        // screen.
        Intent download = shadowOf(role).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.download.example/", download.getDataString());

        setting.findViewById(R.id.rl_change_phone).performClick();
        Activity phone = TestSupport.next(setting);
        assertEquals(ChangePhoneNumActivity.class, phone.getClass());
        assertEquals("修改手机号", TestSupport.text(phone, R.id.tv_title));
        // Back on the change-phone screen only finishes it, leaving settings on top.
        phone.findViewById(R.id.ll_back).performClick();
        assertTrue(phone.isFinishing());

        setting.findViewById(R.id.rl_notice_setting).performClick();
        Activity toggles = TestSupport.next(setting);
        assertEquals(NoticeSettingActivity.class, toggles.getClass());
        ImageView voice = toggles.findViewById(R.id.iv_voice_setting);
        // The voice toggle starts closed, so the first click shows the open icon and the second
        // click shows the closed icon again. Each state is read from the drawable's resource id.
        voice.performClick();
        assertEquals(R.drawable.icon_notice_open, shadowOf(voice.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals(R.drawable.icon_notice_close, shadowOf(voice.getDrawable()).getCreatedFromResId());

        setting.findViewById(R.id.rl_service).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // Clearing asks first. Only the dialog's tv_ok deletes the cache file and resets the label
        // to 0K.
        setting.findViewById(R.id.rl_clear).performClick();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要清除缓存吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(cached.exists());
        assertEquals("0K", memory.getText().toString());

        setting.findViewById(R.id.rl_rule).performClick();
        // The rules row opens a WebView page whose URL ends with a fixed details path.
        assertTrue(loadedUrl(TestSupport.next(setting)).endsWith("/index.php/index/details/id/43"));

        setting.findViewById(R.id.rl_about_me).performClick();
        AboutWeActivity about = (AboutWeActivity) TestSupport.next(setting);
        TextView version = about.findViewById(R.id.tv_version);
        assertEquals("当前版本：1.0.0", version.getText().toString());
        about.findViewById(R.id.tv_service).performClick();
        assertEquals("tel:400-000-0000", shadowOf(about).getNextStartedActivity().getDataString());
        // the version check: the overlay shows, Bugly's Beta (its server refused by the stand-in) answers and it goes
        version.performClick();
        View loading = about.findViewById(R.id.rl_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Advances the main looper one second so delayed work from the version check runs; waitFor
        // then polls until the overlay is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor("upgrade check answered", () -> loading.getVisibility() == View.GONE);
        // The settings screen's own version row must not close the screen.
        setting.findViewById(R.id.rl_version).performClick();
        assertFalse(setting.isFinishing());
    }
}
