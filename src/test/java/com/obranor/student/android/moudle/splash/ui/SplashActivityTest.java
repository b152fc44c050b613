/*
 * Runs SplashActivity on Robolectric's paused main looper and advances virtual time to pin its 2 s
 * delay. It then checks what SharedPreferenceUtil holds on the first-run, later-run and
 * denied-permission paths. runSplash idles 1.9 s, checks nothing has started, then idles 0.2 s
 * more and returns the started intent. The first test also builds MainActivity from that intent
 * and moves its pager both by a tab click and by an UpdateMainViewItemEvent posted on the default
 * EventBus.
 */
package com.obranor.student.android.moudle.splash.ui;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.event.UpdateMainViewItemEvent;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: SplashActivity waits 2 s, settles the device id on a first run, then opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private Intent runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1900 ms must start nothing and 200 ms more, 2100 ms in all, must start the next screen,
        // so the delay lies between those bounds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunStoresDeviceIdAndOpensMainWhoseTabsSwitch() {
        // With storage read already granted, the first run must store a device id equal to
        // getUUID() and clear the first-run flag.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SharedPreferenceUtil.getIsFirst());
        assertNotNull(SharedPreferenceUtil.getDevId());
        assertEquals(SharedPreferenceUtil.getUUID(), SharedPreferenceUtil.getDevId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        assertEquals(6, pager.getAdapter().getCount());
        // Child 5 of the tab bar is the sixth tab and must select page 5 of the six.
        tabs.getChildAt(5).performClick();
        assertEquals(5, pager.getCurrentItem());
        EventBus.getDefault().post(new UpdateMainViewItemEvent(0));
        // Idles the main looper so any work the event handling posts runs before the assert.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // Clearing the first-run flag up front takes the later-run path, on which getDevId stays
        // null.
        SharedPreferenceUtil.setIsFirst(false);
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        assertNull(SharedPreferenceUtil.getDevId());
    }

    @Test
    public void deniedStorageStillOpensMainWithARandomDeviceId() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without the grant, after 2 s the splash asks for it, which Robolectric records as a
        // started activity with ACTION_REQUEST_PERMISSIONS.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // The answer is fed by hand; -1 is PackageManager.PERMISSION_DENIED, and Main must still
        // open with a device id stored.
        splash.onRequestPermissionsResult(127, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharedPreferenceUtil.getIsFirst());
        assertNotNull(SharedPreferenceUtil.getDevId());
    }
}
