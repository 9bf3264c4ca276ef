/*
 * Robolectric tests of AppOpenManager. Constructing it with the application sends a GET to ads.php
 * for this package, and the tests find that request by counting matching lines in the replacement
 * server's call log. With no ad fill, no ad is available and nothing is started from the visible
 * activity. With an empty ads config, the manager keeps tracking the activity that was shown last
 * even after an earlier activity is destroyed.
 */
package com.welrelor.mvidmastermakerapp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.welrelor.mvidmastermakerapp.MyApplication;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void fetchesAdsConfigAndShowsNothingWithoutFill() {
        ReplacementServer server = TestSupport.server();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Activity shown = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The count taken before construction leaves out requests made earlier by the app or the
        // activity, so the wait ends only on the manager's own call.
        int before = adsCalls(server);
        AppOpenManager manager = new AppOpenManager(app);
        TestSupport.idleUntil(() -> adsCalls(server) > before);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isAdAvailable());
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void emptyAdsConfigAndAnEarlierActivityFinishingLeaveItWorking() throws Exception {
        ReplacementServer server = TestSupport.server();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        JsonArray ads = (JsonArray) server.replace("ads", new JsonArray());
        AppOpenManager manager;
        try {
            int before = adsCalls(server);
            manager = new AppOpenManager(app);
            TestSupport.idleUntil(() -> adsCalls(server) > before);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.replace("ads", ads);
        }

        ActivityController<PrivacyActivity> launcher = Robolectric.buildActivity(PrivacyActivity.class).setup();
        Activity next = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The launcher is destroyed after next is already resumed, so destroying it must not clear
        // the tracked activity or replace it.
        launcher.pause().stop().destroy();
        // The field is read by reflection under its exact name, so renaming it breaks this test.
        java.lang.reflect.Field current = AppOpenManager.class.getDeclaredField("currentActivity");
        current.setAccessible(true);
        assertSame(next, current.get(manager));
    }

    private static int adsCalls(ReplacementServer server) {
        // The match is an exact prefix, so the request must put this app parameter first in its
        // query.
        return (int) server.log("call").stream().filter(c -> c.startsWith("GET /ads.php?app=com.welrelor.mvidmastermakerapp")).count();
    }
}
