/*
 * Drives the CV screens end to end under Robolectric against a local stub server, then checks both
 * the server's stored resume and what the screens show. Each test starts the server in setUp and
 * resets shared state in tearDown. Most tests seed a resume, log in and go through fromMe, which
 * opens MainActivity, waits for the Reward tab's jobs-info cache to fill, clears it and clicks a
 * Me tab entry. Helpers walk view trees for shown TextViews, turn picker dialog wheels and wait
 * for toasts, so each step goes through the taps a user would make. user() and cv() query the
 * Store again on every call, so assertions always read the server's current data.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.CVActivity;
import com.britetix.liepintianxia_customer.activity.CVPersonInfoActivity;
import com.britetix.liepintianxia_customer.activity.JobsIntentActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static com.britetix.liepintianxia_customer.TestSupport.click;
import static com.britetix.liepintianxia_customer.TestSupport.text;
import static com.britetix.liepintianxia_customer.TestSupport.type;
import static com.britetix.liepintianxia_customer.TestSupport.next;
import static com.britetix.liepintianxia_customer.TestSupport.texts;
import static com.britetix.liepintianxia_customer.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CV jobs (CATALOGUE §2, 23-32), from the Me tab's CV entry and CVActivity. */
@RunWith(RobolectricTestRunner.class)
public class CvTest {
    /**
     * Every test logs in with this account, and user() and cv() look up its data through it.
     */
    private static final String PHONE = "19800000003";
    /**
     * Set by fromMe. Tests that open a screen directly still use it to read the Me tab's state or
     * to see what it starts after the CV is gone.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test gets a freshly started stub server. The reset in tearDown stops one test's
        // data or login from reaching the next.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    // ---------------------------------------------------------------- helpers

    private Store.User user() {
        // Looks the user up in the Store on each call, so it reflects anything the app has changed
        // on the server.
        return Store.get().userByPhone(PHONE);
    }

    private Store.Resume cv() {
        // Returns whatever the Store holds for the user's id. refreshHideShowAndDeleteCv expects
        // this to be null once the CV is deleted.
        return Store.get().resumeOf(user().id);
    }

    /** A CV with an intention (Java, title "Java开发", 成都市, 全职, 8000-12000), then log in. */
    private Store.Resume seedCv() {
        // Writing straight into the Store before login makes the app treat the account as having a
        // CV, so the Me tab's CV entry opens CVActivity rather than CVPersonInfoActivity.
        Store.Resume cv = new Store.Resume();
        cv.id = "7001";
        cv.userId = user().id;
        cv.name = "张三";
        cv.birthday = "1995-01";
        cv.joinTime = "2016-01";
        // 1 is the state the work-state picker sets for its first entry, 在职. Picking entry 1, 已离职,
        // stores 0 (see editPersonInfo).
        cv.is = 1;
        // Shown as 本科. The education wheel's value is one below the id: pick(4) stores 5, and
        // pick(5) stores 6.
        cv.educationId = 5;
        cv.address = "成都市高新区";
        cv.category = 10101;
        cv.title = "Java开发";
        cv.city = "成都市";
        // The work-type picker's value is stored as this string: pick(1) gives "1" (兼职) and
        // pick(2) gives "2" (实习).
        cv.isjz = "0";
        cv.min = "8000";
        cv.max = "12000";
        // Starting at 1 lets refreshHideShowAndDeleteCv prove that a refresh raised it.
        cv.updateTime = 1;
        Store.get().resumes.put(cv.id, cv);
        return cv;
    }

    private Activity fromMe(int id) {
        // Login comes after any seeding, so the session sees the Store as the test prepared it.
        TestSupport.login(PHONE, "123456");
        main = TestSupport.start(MainActivity.class, null);
        // the Reward tab caches the jobs info too: let it land, then clear it, so that a later wait
        // for the cache sees the opened screen's own request
        waitFor("reward tab's jobs info", () -> !SPUtils.getJobsInfoList(main).isEmpty());
        SPUtils.setJobsInfoList(main, null);
        main.findViewById(id).performClick();
        // Returns the activity that the click started from main.
        return next(main);
    }

    private Activity openCv() {
        seedCv();
        // With a seeded CV the same entry that creates a CV opens the CV page instead.
        Activity cv = fromMe(R.id.rl_cv);
        assertEquals(CVActivity.class, cv.getClass());
        // Waiting for the seeded name shows that the page's own load has finished before the test
        // touches it.
        waitFor("CV", () -> texts(root(cv)).contains("张三"));
        return cv;
    }

    /** Clicks an entry that refuses to open ("数据加载中...") until the page's jobs info has arrived. */
    private static void open(Activity page, int id) {
        // The click is repeated on every poll because the entry only shows a toast until the jobs
        // info arrives. peekNextStartedActivity leaves the intent queued, so the caller's
        // next(page) still finds it.
        waitFor("entry opens", () -> {
            click(page, id);
            android.content.Intent i = shadowOf(page).peekNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static <T extends View> List<T> views(View v, Class<T> cls, List<T> out) {
        // Only shown views count, and the walk is depth-first in layout order, so the first match
        // is the topmost shown one.
        if (cls.isInstance(v) && v.isShown()) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), cls, out);
        }
        return out;
    }

    /** Clicks the shown text (or the nearest ancestor that listens for clicks). */
    private static void clickText(View root, String text) {
        // Waits first, because the target text often arrives with a response after the click that
        // requested it.
        waitFor("\"" + text + "\" shown", () -> texts(root).contains(text));
        for (TextView t : views(root, TextView.class, new ArrayList<>())) {
            if (text.equals(t.getText().toString())) {
                View v = t;
                while (!v.hasOnClickListeners()) v = (View) v.getParent();
                v.performClick();
                return;
            }
        }
        // The message lists every shown text, so a wrong label is easy to spot.
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** Turns the latest picker dialog's wheels to the values and presses "确定". */
    private static void pick(int... values) {
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(d, NumberPicker.class, new ArrayList<>());
        // Wheels are set in layout order, so date pickers take (year, month), for example
        // pick(2018, 1) stores "2018-01".
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        clickText(d, "确定");
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so the expected text must be the last one raised. An
        // older matching toast does not count.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View popup() {
        // The category screen shows its second level in a PopupWindow, which is not part of the
        // activity's view tree.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void createCvThroughPersonInfoAndJobIntention() {
        // No seeded CV, so this entry starts the first step of creating one.
        Activity info = fromMe(R.id.rl_cv);
        assertEquals(CVPersonInfoActivity.class, info.getClass());
        // The education picker's choices come from the cached jobs info, so the test waits for the
        // cache before opening it.
        waitFor("education list", () -> !SPUtils.getJobsInfoList(info).isEmpty());
        type(info, R.id.et_name, "李四");
        click(info, R.id.tv_girl);
        click(info, R.id.rl_birthday);
        // Stored as "1998-03": the year and month wheels are joined with a dash and the month is
        // zero-padded.
        pick(1998, 3);
        click(info, R.id.rl_education);
        pick(4); // 本科
        click(info, R.id.rl_star_work_day);
        pick(2019, 1);
        click(info, R.id.rl_work_state);
        pick(0); // 在职
        type(info, R.id.et_address, "成都市武侯区");
        type(info, R.id.et_email, "lisi@example.com");
        // On a new CV the button reads 下一步 and leads to the job intention. When editing, it reads
        // 保存 (see editPersonInfo).
        assertEquals("下一步", text(info, R.id.btn_save));
        click(info, R.id.btn_save);

        Activity intent = next(info);
        assertEquals(JobsIntentActivity.class, intent.getClass());
        type(intent, R.id.et_profession_title, "Java开发工程师");
        click(intent, R.id.rl_profession);
        Activity jobs = next(intent);
        clickText(root(jobs), "技术");
        // Picking Java under 技术 stores category 10101 and shows the group and item joined as
        // 后端开发Java.
        clickText(popup(), "Java");
        assertEquals("后端开发Java", text(intent, R.id.tv_profession));
        click(intent, R.id.rl_city);
        clickText(root(next(intent)), "成都市");
        click(intent, R.id.rl_work_type);
        pick(2); // 实习
        click(intent, R.id.rl_salary);
        Activity salary = next(intent);
        // The 5-8千 preset fills min 5000 and max 8000, and tv_more hands them back as
        // "5000元-8000元".
        clickText(root(salary), "5-8千");
        click(salary, R.id.tv_more);
        assertEquals("5000元-8000元", text(intent, R.id.tv_salary));
        click(intent, R.id.btn_save);

        // Saving the intention finishes both creation steps, which the next line checks for the
        // first one.
        waitFor("CV created", () -> intent.isFinishing());
        assertTrue(info.isFinishing());
        Store.Resume cv = cv();
        // The new CV's id is remembered in UserInfo, so later screens address the right resume.
        assertEquals(cv.id, UserInfo.resume_id);
        assertEquals(Arrays.asList("李四", 1, "1998-03", "2019-01", 1, 5, "成都市武侯区", "lisi@example.com"),
                Arrays.asList(cv.name, cv.sex, cv.birthday, cv.joinTime, cv.is, cv.educationId, cv.address, cv.email));
        assertEquals(Arrays.asList(10101, "Java开发工程师", "成都市", "2", "5000", "8000"),
                Arrays.asList(cv.category, cv.title, cv.city, cv.isjz, cv.min, cv.max));
        // After creating the CV the intention screen opens the CV page.
        Activity page = next(intent);
        assertEquals(CVActivity.class, page.getClass());
        waitFor("CV page", () -> texts(root(page)).contains("李四"));
        String shown = texts(root(page));
        // Checks each value by substring, since the page joins several fields into one text block.
        for (String s : new String[]{"在职", "Java开发工程师", "Java", "成都市", "5000元-8000元", "实习"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    /** Rule: the back key leaves a new CV's first step before a name is typed. */
    @Test
    public void backLeavesANewCvBeforeANameIsTyped() {
        Activity info = fromMe(R.id.rl_cv);
        assertEquals(CVPersonInfoActivity.class, info.getClass());
        // A full key press, down then up, is sent, as the hardware key would deliver it.
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(info.isFinishing());
    }

    @Test
    public void editPersonInfo() {
        Activity page = openCv();
        open(page, R.id.ll_person_info_edit);
        Activity info = next(page);
        // When editing an existing CV the button reads 保存, not 下一步.
        assertEquals("保存", text(info, R.id.btn_save));
        assertEquals("张三", text(info, R.id.et_name));
        assertEquals("本科", text(info, R.id.tv_education));
        type(info, R.id.et_name, "张小三");
        click(info, R.id.rl_education);
        pick(5); // 硕士
        click(info, R.id.rl_work_state);
        pick(1); // 已离职
        type(info, R.id.et_email, "zhang@example.com");
        click(info, R.id.btn_save);

        waitFor("saved", info::isFinishing);
        Store.Resume cv = cv();
        // The address keeps its seeded value because this edit never retyped it.
        assertEquals(Arrays.asList("张小三", 6, 0, "zhang@example.com", "成都市高新区"),
                Arrays.asList(cv.name, cv.educationId, cv.is, cv.email, cv.address));
        // Returning from the editor must refresh the CV page with both the new name and the new
        // work state.
        waitFor("CV page refreshed", () -> texts(root(page)).contains("张小三") && texts(root(page)).contains("已离职"));
    }

    @Test
    public void setJobIntention() {
        Activity page = openCv();
        open(page, R.id.ll_jobs_intent);
        Activity intent = next(page);
        // The intention screen opens filled from the seeded CV: title, category 10101 shown as
        // Java, and salary 8000 to 12000.
        assertEquals("Java开发", text(intent, R.id.et_profession_title));
        assertEquals("Java", text(intent, R.id.tv_profession));
        assertEquals("8000元-12000元", text(intent, R.id.tv_salary));
        click(intent, R.id.rl_work_type);
        pick(1); // 兼职
        click(intent, R.id.btn_save);
        waitFor("saved", intent::isFinishing);
        assertEquals(Arrays.asList(10101, "Java开发", "1"), Arrays.asList(cv().category, cv().title, cv().isjz));
        waitFor("CV page", () -> texts(root(page)).contains("兼职"));

        open(page, R.id.ll_jobs_intent);
        Activity again = next(page);
        click(again, R.id.rl_profession);
        Activity jobs = next(again);
        // Two edits mimic two keystrokes, so the search list is set up twice. The divider check
        // below counts what those rebuilds left.
        type(jobs, R.id.et_jobs, "移");
        type(jobs, R.id.et_jobs, "移动");
        assertEquals(1, ((RecyclerView) jobs.findViewById(R.id.recycler_search)).getItemDecorationCount()); // one divider, not one per key
        // Picking from the search list stores category 102 in place of 10101.
        clickText(root(jobs), "移动与前端");
        click(again, R.id.rl_salary);
        Activity salary = next(again);
        type(salary, R.id.et_min, "9000");
        type(salary, R.id.et_max, "15000");
        click(salary, R.id.tv_more);
        click(again, R.id.btn_save);
        waitFor("saved", again::isFinishing);
        // The title was not retyped, so it keeps the seeded value while the category and salary
        // change.
        assertEquals(Arrays.asList(102, "Java开发", "9000", "15000"), Arrays.asList(cv().category, cv().title, cv().min, cv().max));
        waitFor("CV page", () -> texts(root(page)).contains("移动与前端") && texts(root(page)).contains("9000元-15000元")
                && texts(root(page)).contains("兼职"));
    }

    @Test
    public void pastingIntoTheJobTitleKeepsTheTypedTextAndTheFieldsLength() {
        Activity page = openCv();
        open(page, R.id.ll_jobs_intent);
        Activity intent = next(page);
        EditText title = intent.findViewById(R.id.et_profession_title); // "Java开发", at most 24 characters
        ClipboardManager clipboard = (ClipboardManager) intent.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "&lt;高级&gt;"));
        // The caret is put at the end so the paste appends to the existing title.
        title.setSelection(title.length());
        title.onTextContextMenuItem(android.R.id.paste);
        // The clipboard's markup is expected to arrive as plain <高级> right after the existing
        // text.
        assertEquals("Java开发<高级>", title.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十")); // longer than the field
        title.onTextContextMenuItem(android.R.id.paste);
        // The field already holds 10 characters, so only 14 of the 30 pasted characters fit within
        // 24, which gives 一二三四五六七八九十一二三四.
        assertEquals("Java开发<高级>一二三四五六七八九十一二三四", title.getText().toString());
    }

    @Test
    public void addEditAndDeleteWorkExperience() {
        Activity page = openCv();
        click(page, R.id.ll_add_work_experience);
        Activity work = next(page);
        type(work, R.id.et_com_name, "成都星河科技有限公司");
        type(work, R.id.et_profession_name, "安卓开发");
        click(work, R.id.tv_start_time);
        // Start month 2018-01. The end picker below gives 2020-01, and the list row joins the two
        // with 至.
        pick(2018, 1);
        click(work, R.id.tv_end_time);
        pick(2020, 1);
        click(work, R.id.tv_work_desc);
        // The description is written on its own screen. tv_more returns it to the experience form.
        Activity edit = next(work);
        type(edit, R.id.et_work_desc, "负责客户端开发");
        click(edit, R.id.tv_more);
        assertEquals("负责客户端开发", text(work, R.id.tv_work_desc));
        click(work, R.id.btn_save);
        waitFor("saved", work::isFinishing);
        Store.Experience e = cv().experiences.get(0);
        assertEquals(Arrays.asList("成都星河科技有限公司", "安卓开发", "2018-01", "2020-01", "负责客户端开发"),
                Arrays.asList(e.company, e.title, e.startTime, e.endTime, e.cont));
        waitFor("row", () -> texts(root(page)).contains("2018-01至2020-01"));

        // Searching inside the list finds the first row's edit button, which is the only row here.
        page.findViewById(R.id.rv_job_experience).findViewById(R.id.ll_edit).performClick();
        Activity again = next(page);
        assertEquals("成都星河科技有限公司", text(again, R.id.et_com_name));
        type(again, R.id.et_profession_name, "高级安卓开发");
        click(again, R.id.btn_save);
        waitFor("edited", again::isFinishing);
        // Editing must replace the entry, not add a second one.
        assertEquals(1, cv().experiences.size());
        assertEquals("高级安卓开发", cv().experiences.get(0).title);
        waitFor("edited row", () -> texts(root(page)).contains("高级安卓开发"));

        page.findViewById(R.id.rv_job_experience).findViewById(R.id.ll_edit).performClick();
        Activity del = next(page);
        click(del, R.id.btn_delete);
        // Deleting asks for confirmation first. tv_ok in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("deleted", del::isFinishing);
        assertTrue(cv().experiences.isEmpty());
        waitFor("row gone", () -> !texts(root(page)).contains("成都星河科技有限公司"));
    }

    @Test
    public void addEditAndDeleteEducation() {
        Activity page = openCv();
        // Like the person-info entry, this one refuses to open until the jobs info has arrived,
        // hence open() instead of click().
        open(page, R.id.ll_education_experience);
        Activity edu = next(page);
        type(edu, R.id.et_school_name, "四川大学锦城学院");
        click(edu, R.id.rl_degree);
        pick(4); // 本科
        click(edu, R.id.tv_start_time);
        pick(2012, 9);
        click(edu, R.id.tv_end_time);
        pick(2016, 6);
        type(edu, R.id.et_major, "软件工程");
        click(edu, R.id.btn_save);
        waitFor("saved", edu::isFinishing);
        Store.Education e = cv().educations.get(0);
        // The degree is stored as its label 本科 rather than as an id, unlike the CV's educationId.
        assertEquals(Arrays.asList("四川大学锦城学院", "本科", "软件工程", "2012-09", "2016-06"),
                Arrays.asList(e.school, e.education, e.major, e.startTime, e.endTime));
        // Education rows join the dates with " - ", not with 至 as work rows do.
        waitFor("row", () -> texts(root(page)).contains("2012-09 - 2016-06"));

        page.findViewById(R.id.rv_education_experience).findViewById(R.id.ll_edit).performClick();
        Activity again = next(page);
        assertEquals("本科", text(again, R.id.tv_degree));
        type(again, R.id.et_major, "计算机科学与技术");
        click(again, R.id.btn_save);
        waitFor("edited", again::isFinishing);
        assertEquals("计算机科学与技术", cv().educations.get(0).major);
        waitFor("edited row", () -> texts(root(page)).contains("计算机科学与技术"));

        page.findViewById(R.id.rv_education_experience).findViewById(R.id.ll_edit).performClick();
        Activity del = next(page);
        click(del, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("deleted", del::isFinishing);
        assertTrue(cv().educations.isEmpty());
        waitFor("row gone", () -> !texts(root(page)).contains("四川大学锦城学院"));
    }

    @Test
    public void saveDescriptionWithSkillTags() {
        Activity page = openCv();
        click(page, R.id.ll_person_desc);
        Activity desc = next(page);
        type(desc, R.id.et_personal_desc, "三年安卓开发经验");
        // Four tags are offered but only three are allowed, so the fourth is refused with the
        // toast checked next.
        for (String tag : new String[]{"Java", "Kotlin", "SQL", "Go"}) {
            clickText(root(desc), "添加");
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) popup.findViewById(R.id.et_tag)).setText(tag);
            popup.findViewById(R.id.tv_confirm).performClick();
        }
        toast("最多只能添加3个标签");
        clickText(root(desc), "SQL"); // tapping a tag removes it
        assertFalse(texts(root(desc)).contains("SQL"));
        click(desc, R.id.tv_submit);
        waitFor("saved", desc::isFinishing);
        // The remaining tags are saved as one comma-joined string, in the order they were added.
        assertEquals(Arrays.asList("三年安卓开发经验", "Java,Kotlin"), Arrays.asList(cv().cont, cv().skill));
        waitFor("CV page", () -> texts(root(page)).contains("三年安卓开发经验") && texts(root(page)).contains("Kotlin"));
    }

    @Test
    public void refreshHideShowAndDeleteCv() {
        Activity page = openCv();
        click(page, R.id.tv_refresh_cv);
        toast("刷新成功");
        // The seeded updateTime is 1, so any refresh time stored by the server is larger.
        assertTrue(cv().updateTime > 1);

        click(page, R.id.ll_more);
        Activity manager = next(page);
        click(manager, R.id.rl_close);
        toast("设置成功");
        // 1 marks the CV as hidden, and the next step shows it again by setting 0.
        assertEquals(1, cv().isyc);
        click(manager, R.id.rl_open);
        // A wait instead of a toast check: the same 设置成功 toast would still be the latest one from
        // hiding.
        waitFor("shown", () -> cv().isyc == 0);
        click(manager, R.id.tv_delete);
        waitFor("deleted", manager::isFinishing);
        assertNull(cv());
        // Deleting clears the remembered resume id and finishes the CV page underneath.
        assertEquals("", UserInfo.resume_id);
        assertTrue(page.isFinishing());
        main.findViewById(R.id.rl_cv).performClick();
        // With no CV left, the Me tab's entry goes back to starting creation.
        assertEquals(CVPersonInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadCvFile() {
        Activity upload = fromMe(R.id.rl_upload_cv);
        // The Me tab must first show that no file is uploaded, so the later 已上传 shows a real
        // change.
        waitFor("Me", () -> "未上传".equals(text(main, R.id.tv_upload_cv_state)));
        click(upload, R.id.btn_upload);
        // Uploading before choosing a file is refused with a toast and sends nothing.
        toast("请先选择简历文件");
        click(upload, R.id.btn_select);
        Uri uri = Uri.parse("content://files/document/msf:1000000033"); // a document picker's uri: the name is a column
        byte[] pdf = "%PDF-1.4 my cv".getBytes();
        // The content resolver serves these bytes for the uri, and the cursor below supplies the
        // display name the screen shows.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(pdf));
        RoboCursor names = new RoboCursor();
        names.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        names.setResults(new Object[][]{{"my_cv.pdf"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, names);
        // Hands the file picker's result back to the screen with the intent it started, as the
        // system would.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("my_cv.pdf", text(upload, R.id.tv_file_name));
        click(upload, R.id.btn_upload);
        waitFor("uploaded", upload::isFinishing);
        // The server records the uploaded file under a name that keeps the .pdf extension.
        assertTrue(user().word.endsWith(".pdf"));
        waitFor("Me shows it", () -> "已上传".equals(text(main, R.id.tv_upload_cv_state)));
    }

    @Test
    public void changeAvatar() throws IOException {
        Activity page = openCv();
        // Granted up front so choosing from the album does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page, R.id.iv_logo);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The decoded bytes are written to a temporary .png file that stands for the image picked
        // from the album.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        toast("上传成功");
        String headimg = user().headimg;
        // The new avatar path must reach the server, UserInfo and the userInfo preferences alike.
        assertTrue(headimg.startsWith("/uploads/head/"));
        assertEquals(headimg, UserInfo.headimg);
        assertEquals(headimg, page.getSharedPreferences("userInfo", 0).getString("headimg", ""));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void requiredFieldsAreRefusedBeforeAnyRequest() {
        Activity page = openCv();
        open(page, R.id.ll_person_info_edit);
        Activity info = next(page);
        // Each row holds a name, an address and the toast expected when saving: an empty name, a
        // one-character name, then a two-character address.
        String[][] steps = {{"", "成都市高新区", "姓名不能为空"}, {"李", "成都市高新区", "姓名不能低于两个字"}, {"李四", "成都", "居住地不能低于四个字"}};
        for (String[] s : steps) {
            type(info, R.id.et_name, s[0]);
            type(info, R.id.et_address, s[1]);
            click(info, R.id.btn_save);
            toast(s[2]);
        }
        // The CV page is still clickable behind the open editor in Robolectric, so one test walks
        // several screens.
        click(page, R.id.ll_add_work_experience);
        Activity work = next(page);
        type(work, R.id.et_com_name, "某公司");
        click(work, R.id.btn_save);
        toast("公司名称不能低于四个字");
        type(work, R.id.et_com_name, "某某科技公司");
        click(work, R.id.btn_save);
        toast("请输入职位名称");
        open(page, R.id.ll_education_experience);
        Activity edu = next(page);
        click(edu, R.id.btn_save);
        toast("请输入学校名称");
        open(page, R.id.ll_jobs_intent);
        Activity intent = next(page);
        click(intent, R.id.rl_salary);
        Activity salary = next(intent);
        type(salary, R.id.et_min, "9000");
        type(salary, R.id.et_max, "5000");
        click(salary, R.id.tv_more);
        toast("最低薪资不能高于最高薪资");
        // Every refused save leaves its screen open.
        assertFalse(info.isFinishing() || work.isFinishing() || edu.isFinishing() || salary.isFinishing());
        // The rejected salary range is not handed back, so the intention keeps the seeded 8000 to
        // 12000.
        assertEquals("8000元-12000元", text(intent, R.id.tv_salary));
        // Nothing reached the server: the name and address are unchanged and no experience or
        // education was added.
        assertEquals(Arrays.asList("张三", "成都市高新区", 0, 0), Arrays.asList(cv().name, cv().address, cv().experiences.size(), cv().educations.size()));
    }
}
