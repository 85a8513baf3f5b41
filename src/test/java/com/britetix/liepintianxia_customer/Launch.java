/*
 * Walks the app from its launcher activity through up to four screens under Robolectric, printing
 * each screen's views and saving a picture of it. main() runs only the launch test through
 * JUnitCore, so it can be started as a plain program. launch() starts the server and sets the
 * location fix, then loops: on MainActivity it waits for job rows and lets frames pass, then
 * show() lays the screen out at 1080x1920, prints it with print() and writes a PNG. After that the
 * main looper is idled, the guide's button is tapped if needed, and the next started activity
 * becomes the current one. TestSupport.reset() runs after the loop ends.
 */
package com.britetix.liepintianxia_customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.bean.HomeJobsBean;
import com.britetix.liepintianxia_customer.fragment.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the stand-in server and the app's LAUNCHER activity under Robolectric,
 * follows the start chain, prints each screen's views and texts and saves a PNG of it under target/screens/.
 * The device stands in 成都 (its geocoder is JobDetailsTest.Chengdu), so the home tab lists that city's jobs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JobDetailsTest.Chengdu.class)
public class Launch {

    /**
     * Runs only the launch method, so the class's runner, graphics mode and shadow config still
     * apply; every failure's stack trace is printed, and the exit code is 0 on success or 1 on any
     * failure.
     */
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(Launch.class, "launch"));
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws IOException, InterruptedException {
        int port = TestSupport.startServer();
        System.out.println("stand-in server on 127.0.0.1:" + port);
        TestSupport.locationFix();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package manager resolves the manifest's LAUNCHER entry, and the intent's component
        // names the class that shadowOfLauncher loads.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity a = TestSupport.start(shadowOfLauncher(launcher), launcher);
        // At most four screens are visited (steps 0 to 3); the loop also stops early once no
        // activity with a component has been started.
        for (int step = 0; step < 4 && a != null; step++) {
            if (a instanceof MainActivity) {
                MainActivity main = (MainActivity) a;
                // Blocks until the home fragment's adapter holds at least one job row, so the
                // screenshot shows loaded data rather than an empty list.
                TestSupport.waitFor("the home tab's jobs", () -> homeJobs(main) > 0);
                // Glide sizes the banner's picture at a drawn frame and loads it off the main thread: let frames pass
                for (int frame = 0; frame < 20; frame++) {
                    // Each round advances Robolectric's clock by 100 ms and also sleeps 100 ms of
                    // real time for background threads; 20 rounds give about two seconds of each.
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
            }
            show(a, step);
            // Three seconds of looper time run any delayed work the screen posted, which may start
            // the next activity.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(a).peekNextStartedActivity();
            // A tap is made only when nothing was started and the current class is named
            // GuideActivity.
            if (next == null && a.getClass().getSimpleName().equals("GuideActivity")) {
                View btn = a.findViewById(R.id.btnExperiece);
                System.out.println("-- tapping the guide's button");
                btn.performClick();
            }
            // Peeked again because the click may have just started an activity; peeking leaves the
            // intent queued for TestSupport.next.
            Intent n = shadowOf(a).peekNextStartedActivity();
            // An implicit intent without a component also ends the walk.
            if (n == null || n.getComponent() == null) break;
            a = TestSupport.next(a);
        }
        TestSupport.reset();
    }

    /** The job rows the home tab lists. */
    private static int homeJobs(MainActivity main) {
        // Counts over every attached fragment, but returns 0 as soon as a HomeFragment's list has
        // no adapter yet. Only DataBean items are counted; other item types in the adapter data
        // are skipped.
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.recycler);
                if (rv.getAdapter() == null) return 0;
                for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
                    if (o instanceof HomeJobsBean.DataBean) n++;
                }
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> shadowOfLauncher(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void show(Activity a, int step) throws IOException {
        View root = a.getWindow().getDecorView();
        System.out.println("== screen " + step + ": " + a.getClass().getSimpleName());
        // The measure specs are EXACTLY, so the decor view takes a fixed 1080x1920 portrait size
        // whatever display Robolectric reports.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        print(root, "  "); // after the layout, so that lists show the rows it bound
        // With GraphicsMode NATIVE, drawing into this bitmap produces real pixels.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The step leads the name, so files sort in visiting order; for example, step 2 on
        // MainActivity gives target/screens/2-MainActivity.png, and a rerun overwrites it.
        File f = new File(dir, step + "-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + f.getPath());
    }

    private static void print(View v, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only positive ids are looked up; View.NO_ID is -1.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // A view is printed only if it has a resolvable id name or is a TextView, which includes
        // buttons and edit fields. Children still recurse either way, one more space deep.
        if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + " ");
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids not
     * defined in resources, such as generated ones. The empty result then makes the view print
     * only if it carries text.
     */
    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
