/*
 * Drives the app's launch screens under Robolectric and checks where each one leads, and how
 * MainActivity answers the location permission result. setUp starts the stub server and registers
 * this instance on the default EventBus. tearDown unregisters it before TestSupport.reset destroys
 * the started activities and clears statics, so a LocationSuccessEvent is counted only by the test
 * that caused it. The two launch tests share afterSplash as their first step, while the permission
 * test starts MainActivity directly.
 */
package com.britetix.liepintianxia_customer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.britetix.liepintianxia_customer.activity.GuideActivity;
import com.britetix.liepintianxia_customer.activity.MainActivity;
import com.britetix.liepintianxia_customer.activity.SplashActivity;
import com.britetix.liepintianxia_customer.event.LocationSuccessEvent;
import com.britetix.liepintianxia_customer.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain: Splash -> Guide (first launch only) -> Main, and MainActivity's permission check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Counts the LocationSuccessEvents received by onLocation. JUnit makes a new instance for each
     * test, so the count starts at 0 every time.
     */
    private int locationEvents;

    @Before
    public void setUp() {
        TestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestSupport.reset();
    }

    @Subscribe
    public void onLocation(LocationSuccessEvent e) {
        locationEvents++;
    }

    private Activity afterSplash() {
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        // The paused main looper only runs delayed posts when its clock moves, so this advances it
        // two seconds to let the splash's timed hand-off run before the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return TestSupport.next(splash);
    }

    @Test
    public void freshInstallShowsGuideThenMain() {
        Activity guide = afterSplash();
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.guiViewPagers);
        View button = guide.findViewById(R.id.btnExperiece);
        // Four guide pages, with the button hidden until the pager sits on index 3, the last page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, button.getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class, TestSupport.next(guide).getClass());
        // The click must record the first launch, the same flag the second-launch test sets up
        // front.
        assertTrue(SPUtils.getFirstIntoApp(guide));
    }

    @Test
    public void secondLaunchGoesStraightToMain() {
        // Marks the first launch as already done before the splash starts, so GuideActivity is
        // expected to finish at once and start MainActivity.
        SPUtils.setFirstIntoApp(org.robolectric.RuntimeEnvironment.getApplication(), true);
        Activity guide = afterSplash();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, TestSupport.next(guide).getClass());
    }

    @Test
    public void grantingLocationPostsTheEventAndDenialDoesNot() {
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // MainActivity requests permissions during setup(). The shadow keeps that last request,
        // and its request code is fed back in both results below.
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(req.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        String[] denied = {Manifest.permission.ACCESS_FINE_LOCATION};
        main.onRequestPermissionsResult(req.requestCode, denied, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must post no event.
        assertEquals(0, locationEvents);

        // The shadow is granted as well, so a permission check made while handling the result
        // agrees with the granted answer. Exactly one event must then arrive, and MainActivity
        // must stay open.
        shadowOf(main).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(req.requestCode, denied, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, locationEvents);
        assertFalse(main.isFinishing());
    }
}
