/*
 * Robolectric tests checking that PlayerActivity stores how far a video was watched in the on-disk
 * Room database named video_player and resumes from that point. watch starts the player with a
 * single-video source, advances the main looper clock, tears the activity down, and then opens its
 * own database instance to read the saved rows. A second watch of the same path must add to the
 * stored length without creating a second row. A missing file is reported with a toast and still
 * leaves a row with length 0.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.presentation.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.videoplayer.data.database.AppDatabase;
import com.welrelor.mvidmastermakerapp.videoplayer.data.database.Video;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private Intent play(String path) {
        return new Intent(app, PlayerActivity.class).putExtra("videoSource",
                new VideoSource(Collections.singletonList(new VideoSource.SingleVideo(path, null, 0L)), 0));
    }

    /** Plays for the given time, leaves the screen and returns the player's saved rows. */
    private List<Video> watch(String path, long millis) {
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play(path)).setup();
        // Advancing the looper clock by the given time is what moves playback forward; 1500 ms
        // here yields a stored length between 1500 and 1599.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Rows are read only after destroy, since the position is expected to be saved by then.
        player.pause().stop().destroy();
        // The name must match the database the player writes to, or the read would find an empty
        // database.
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "video_player").allowMainThreadQueries().build();
        List<Video> rows = db.videoDao().getAllVideos();
        db.close();
        return rows;
    }

    @Test
    public void playsAndResumesWhereTheViewerStopped() throws IOException {
        TestSupport.server();
        File clip = new File(app.getFilesDir(), "clip.mp4");
        // 2048 zero bytes are enough to give the path an existing file to play.
        Files.write(clip.toPath(), new byte[2048]);
        List<Video> rows = watch(clip.getPath(), 1500);
        assertEquals(1, rows.size());
        assertEquals(clip.getPath(), rows.get(0).getVideoUrl());
        long first = rows.get(0).getWatchedLength();
        assertTrue(first >= 1500 && first < 1600);
        rows = watch(clip.getPath(), 500);
        assertEquals(1, rows.size());
        // The second session resumes from the saved position. For example, 1520 followed by 500 ms
        // more gives about 2020 to 2119, a gain between 500 and 599.
        assertTrue(rows.get(0).getWatchedLength() - first >= 500 && rows.get(0).getWatchedLength() - first < 600);
    }

    @Test
    public void missingVideoIsReported() {
        TestSupport.server();
        List<Video> rows = watch(new File(app.getFilesDir(), "gone.mp4").getPath(), 100);
        assertEquals("Unable to play this video.", ShadowToast.getTextOfLatestToast());
        // Failing to play still records the video, with a watched length of 0.
        assertEquals(Long.valueOf(0), rows.get(0).getWatchedLength());
    }
}
