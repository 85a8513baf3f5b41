package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.bean.UserInfoBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.common.UserInfo;
import com.britetix.liepintianxia_customer.utils.AccessTokenUtils;
import com.britetix.liepintianxia_customer.utils.LoginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in server once and points the app at it through the JVM's proxy
 * settings, idles the main looper until a condition holds, and resets the statics a test leaves behind.
 */
public final class TestSupport {
    /**
     * -1 until the server is first started; the server starts only once, and later calls only
     * reapply the proxy properties.
     */
    private static int port = -1;
    /**
     * Every controller built by start(), so reset() can tear down all of them.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private TestSupport() {
    }

    /**
     * Synchronized because both TestMyApplication and each test's setUp call it.
     */
    public static synchronized int startServer() {
        if (port < 0) {
            port = stubserver.Server.start(0);
        }
        for (String scheme : new String[]{"http", "https"}) {
            // https too: the map SDK's key check must end at the stand-in, not outside this machine
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        return port;
    }

    /**
     * The device's part in locating: the location permission granted and a network fix, which the test's
     * Geocoder shadow turns into its address.
     */
    public static void locationFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(30.57);
        l.setLongitude(104.07);
        // Stamped with the current time instead of the default 0.
        l.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
    }

    /**
     * Logs in through the stand-in's common/login and hands the reply to the app's own
     * LoginUtils.loginSuccess, as the login screens do; for tests whose job starts logged in.
     */
    public static UserInfoBean.DataBean login(String phone, String password) {
        startServer();
        // A plain OkHttpClient, not the app's OkGo client; it reaches the server through the proxy
        // system properties set in startServer.
        FormBody body = new FormBody.Builder().add("access_token", AccessTokenUtils.getToken())
                .add("username", phone).add("password", password).add("is", "1").build();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(Constants.LOGIN_BY_PASS_WORD).post(body).build()).execute()) {
            UserInfoBean bean = new Gson().fromJson(r.body().string(), UserInfoBean.class);
            assertTrue("login refused: " + bean.getMsg(), bean.getCode() == Constants.SUCCESS);
            LoginUtils.loginSuccess(RuntimeEnvironment.getApplication(), bean.getData(), true);
            return bean.getData();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Idles the main looper until cond holds, then lets the replies still in flight land (settle), so the
     * test's next step meets a quiet screen; fails after 15 s.
     */
    public static void waitFor(String what, BooleanSupplier cond) {
        // The deadline is 15000 ms of wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // idle() runs only tasks that are due now; replies posted from network threads are
            // picked up on a later round, hence the 10 ms sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                settle();
                return;
            }
            // The condition is always checked at least once before this can fail.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for cond while frames are drawn (the paused looper's clock moves on), as lists need to lay out. */
    public static void waitDrawn(String what, BooleanSupplier cond) {
        waitFor(what, () -> {
            // Each poll moves the looper clock 20 ms whatever the real time, so a 2 s delayed task
            // runs after about 100 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /** Scrolls the list to its last row (the load-more footer, if any) and waits until its footer shows text. */
    public static String scrollToFooter(RecyclerView rv, String text) {
        // getItemCount includes the footer, so the last position is the footer when there is one.
        // An empty adapter gives -1.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitDrawn("footer " + text, () -> text.equals(footer(rv)));
        return footer(rv);
    }

    /**
     * The list's next page fails with code (as Server.answerNext takes it): the footer offers it again, a tap
     * loads that full page; then a page with no data ends the list.
     */
    public static void retryFailedPageThenEnd(RecyclerView rv, String route, int code) {
        // The footer sits at position equal to the data size, which holds only for lists with no
        // header rows; footer() relies on the same rule.
        int rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
        stubserver.Server.answerNext(route, code);
        scrollToFooter(rv, "加载失败，请点我重试");
        rv.findViewHolderForAdapterPosition(rows).itemView.performClick();
        // Expects the retried page to be a full page of 10 rows.
        waitDrawn("the page again", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == rows + 10);
        stubserver.Server.answerNext(route, 0);
        scrollToFooter(rv, "没有更多数据了");
    }

    /** The text of the list's load-more footer as drawn, or null while it is not on screen. */
    public static String footer(RecyclerView rv) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // The footer's itemView must be a TextView, or this cast throws.
        return h == null ? null : ((TextView) h.itemView).getText().toString();
    }

    /** Starts an activity through its whole create/start/resume cycle; destroyed by reset(). */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The activity the given one started last, built and resumed. */
    public static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from Robolectric's list, so a second call gets
        // the following intent or fails here.
        assertTrue("no activity started from " + from.getClass().getSimpleName(), i != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            // The intent is passed on so the new activity sees its extras.
            return start(cls, i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All texts shown under a view, joined by newlines. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with everything under it; an empty TextView
        // still adds a blank line.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Destroys what tests started and clears the statics the app keeps between screens. */
    public static void reset() {
        // Settles first, so replies land while the activities and statics they touch still exist.
        settle();
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
        // getFields gives only public fields; of those, only static Strings are nulled, and names
        // starting with "phoneM" are kept.
        for (Field f : UserInfo.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && !f.getName().startsWith("phoneM")) {
                try {
                    f.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Not a String field, so it is reset here by hand.
        UserInfo.is_agent = 0;
        // Reset last, once no request is still running.
        stubserver.Server.reset();
    }

    /** The app's HTTP client (OkGo's one client). */
    public static OkHttpClient okGo() {
        try {
            // CLIENT is read by reflection and breaks if OkGo renames the field.
            Field f = OkGo.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            return (OkHttpClient) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lets the app's requests still in flight answer: before reset() clears the statics and the server, so
     * that no late reply lands in the next test, and at the end of each waitFor, so that a late load-more
     * reply cannot land on a list the test's next step restarts.
     */
    private static void settle() {
        Dispatcher d = okGo().dispatcher();
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            // Read both before and after the looper runs: a callback that starts a new call keeps
            // the loop going.
            int running = d.runningCallsCount();
            shadowOf(Looper.getMainLooper()).idle();
            // After 15 s this returns without failing.
            if (running == 0 && d.runningCallsCount() == 0) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
