/*
 * Robolectric tests check how the splash screen routes according to its launch extras. Each case
 * builds SplashActivity with an intent, advances the paused main looper past the splash delay,
 * then reads which activity it started and whether it is finishing. route() also fixes the timing
 * window: nothing may start before 2500 ms after the build, and something must start within 200 ms
 * after that. The preview case also checks that the splash restores the AppHelper.video it saw
 * when it was built.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void routesByExtraAfterDelay() {
        // The test server is set up before any activity is built.
        TestSupport.server();
        // With no extras at all, the splash falls through to MainActivity.
        assertEquals(MainActivity.class.getName(), route(new Intent()).getComponent().getClassName());

        // "category" takes priority over "status" when both are set, and "tag_search" is passed on
        // unchanged.
        Intent category = route(new Intent().putExtra("category", true).putExtra("tag_search", "Love").putExtra("status", true));
        assertEquals(SearchActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Love", category.getStringExtra("tag_search"));

        Intent status = route(new Intent().putExtra("status", true).putExtra("videoId", 2));
        assertEquals(VideoStatusListActivityOnline.class.getName(), status.getComponent().getClassName());
        assertEquals(2, status.getIntExtra("videoId", -1));
        // The getter's default is -1, so a result of 0 shows that the splash puts videoId 0 when
        // the incoming intent has none.
        assertEquals(0, route(new Intent().putExtra("status", true)).getIntExtra("videoId", -1));
    }

    @Test
    public void previewRouteRestoresVideoSeenAtStart() {
        TestSupport.server();
        VideoModel chosen = new VideoModel();
        AppHelper.video = chosen;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("preview", true).putExtra("category", true)).setup().get();
        // The global is swapped only after the build, so the assertSame below proves the splash
        // hands back the object it captured at start rather than reading the current one.
        AppHelper.video = new VideoModel();
        // 2600 ms is past the 2500 ms threshold that route() checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertSame(chosen, AppHelper.video);
        assertTrue(splash.isFinishing());
    }

    private static Intent route(Intent extras) {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        // This idles only what remains of 2500 ms counted from before the build. If 300 ms passed
        // during setup, it idles 2200 ms, so setup time counts toward the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2500 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms, reaching 2700 ms after start, must be enough for the next activity to
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }
}
