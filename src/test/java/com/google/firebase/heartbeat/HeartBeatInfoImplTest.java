/*
 * Checks under Robolectric that the heartbeat component reports the global heartbeat and each
 * SDK's heartbeat at most once a day. The test works through the timestamps the component keeps in
 * shared preferences.
 */
package com.google.firebase.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoImplTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private HeartBeatInfo fromComponent() {
        return ComponentRuntime.builder(Runnable::run)
                .addComponent(HeartBeatInfoImpl.getComponent())
                .addComponent(Component.of(context, Context.class))
                .build().get(HeartBeatInfo.class);
    }

    /**
     * Moves the stored time for tag back by days, at 86400000 ms each, so the next call sees that
     * much time as having passed.
     */
    private void daysPass(String tag, int days) {
        SharedPreferences prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        prefs.edit().putLong(tag, prefs.getLong(tag, 0) - days * 86400000L).commit();
    }

    @Test
    public void heartbeatsFollowTheDailyRule() {
        HeartBeatInfo info = fromComponent();
        // On fresh storage both the global and the SDK beats are due (COMBINED). The repeat gives
        // NONE, and fire-b gets only SDK because the global beat was already sent today.
        assertEquals(HeartBeatResult.COMBINED, info.getHeartBeatResult("fire-a"));
        assertEquals(HeartBeatResult.NONE, info.getHeartBeatResult("fire-a"));
        assertEquals(HeartBeatResult.SDK, info.getHeartBeatResult("fire-b"));
        daysPass("fire-global", 1);
        // With the global timestamp a day old, only the global beat is due for fire-a.
        assertEquals(HeartBeatResult.GLOBAL, info.getHeartBeatResult("fire-a"));
        daysPass("fire-global", 2);
        daysPass("fire-b", 2);
        // After both timestamps are aged two days, fire-b is due for both beats again.
        assertEquals(HeartBeatResult.COMBINED, info.getHeartBeatResult("fire-b"));
    }
}
