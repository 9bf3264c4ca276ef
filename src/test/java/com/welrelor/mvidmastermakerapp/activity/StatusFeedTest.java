/*
 * Robolectric tests drive the status video screens against a ReplacementServer whose likes,
 * downloads and shares counters are read to confirm server-side effects. The online feed loads by
 * videoId and pages further as it scrolls. The passed-in feed takes a list of Data and a start
 * position, and feedActions runs the same play, like, download, WhatsApp and share steps on either
 * one. awaitCount waits until the server counter and the on-screen count agree, and tap
 * synthesizes single or double touches. Other cases cover the status grid, an unreachable server,
 * no network, per-feed MediaPlayer release, and a download whose body breaks off.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.model.Data;
import com.welrelor.mvidmastermakerapp.utils.VideoDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StatusFeedTest {
    /**
     * The application context used to build every launch intent here.
     */
    private final Application app = ApplicationProvider.getApplicationContext();


    @Test
    public void onlineFeedPagesPlaysLikesDownloadsAndShares() {
        ReplacementServer server = TestSupport.server();
        VideoStatusListActivityOnline feed = Robolectric.buildActivity(VideoStatusListActivityOnline.class,
                new Intent(app, VideoStatusListActivityOnline.class).putExtra("videoId", 2)).setup().get();
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        // The online feed opened with videoId 2 starts on position 0, which holds item 2.
        feedActions(server, feed, () -> feed.player, 0, 2);
        // The first page leaves three items in the adapter.
        assertEquals(3, list.getAdapter().getItemCount());

        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Scrolling to the last item loads another item, bringing the count to 4, and moves
        // playback to position 2. State 3 is ExoPlayer's STATE_READY.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4 && feed.currentPosition == 2 && feed.player.getPlaybackState() == 3);
        assertTrue(feed.player.getPlayWhenReady());

        feed.findViewById(R.id.back).performClick();
        assertTrue(feed.isFinishing());
    }

    @Test
    public void passedInFeedOffersTheSameActions() {
        ReplacementServer server = TestSupport.server();
        ArrayList<Data> videos = new ArrayList<>();
        for (int id : new int[]{1, 3}) {
            // Each row takes its counts from the server, so the screen and the server start in
            // agreement; the URL points at the server's media path for that id.
            videos.add(new Data(server.baseUrl() + "status/NewUploads/mojly/status_" + id + ".mp4", id, server.count("downloads", "" + id),
                    server.count("shares", "" + id), server.count("likes", "" + id), "Love", false, "", "", "Asha", "#love", "u1", "1", 0));
        }
        VideoStatusListActivity feed = Robolectric.buildActivity(VideoStatusListActivity.class,
                new Intent(app, VideoStatusListActivity.class).putExtra("mdata", videos).putExtra("position", 1)).setup().get();
        // Position 1 of the list [1, 3] is item 3.
        feedActions(server, feed, () -> feed.player, 1, 3);
    }

    /** Each feed reads the height with a MediaPlayer of its own, and releases it; an empty ads config loads no ads. */
    @Test
    public void feedsReleaseTheirSizePlayerOnAnEmptyAdsConfig() {
        ReplacementServer server = TestSupport.server();
        List<ShadowMediaPlayer> sizePlayers = new ArrayList<>();
        // Robolectric's MediaInfo here gives every data source a 5000 ms duration and no
        // preparation delay, so the size players can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Every MediaPlayer created from now on is recorded, so the test can count them and check
        // their final state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sizePlayers.add(shadow));
        TestSupport.awaitCalls();
        // replace returns the previous ads value; the finally block puts it back, so later tests
        // see the original config.
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            VideoStatusListActivityOnline online = Robolectric.buildActivity(VideoStatusListActivityOnline.class,
                    new Intent(app, VideoStatusListActivityOnline.class).putExtra("videoId", 2)).setup().get();
            TestSupport.awaitCalls();
            ArrayList<Data> videos = new ArrayList<>();
            videos.add(new Data(server.baseUrl() + "status/NewUploads/mojly/status_1.mp4", 1, 0, 0, 0, "Love", false, "", "", "Asha", "#love", "u1", "1", 0));
            VideoStatusListActivity feed = Robolectric.buildActivity(VideoStatusListActivity.class,
                    new Intent(app, VideoStatusListActivity.class).putExtra("mdata", videos).putExtra("position", 0)).setup().get();
            TestSupport.awaitCalls();
            // Both feeds must have created their ExoPlayer before the MediaPlayers are inspected.
            TestSupport.idleUntil(() -> online.player != null && feed.player != null);
        } finally {
            server.replace("ads", ads);
        }
        // Exactly two MediaPlayers, one per feed, and each has reached END, which means it was
        // released.
        assertEquals(2, sizePlayers.size());
        for (ShadowMediaPlayer sizePlayer : sizePlayers) {
            assertEquals(ShadowMediaPlayer.State.END, sizePlayer.getState());
        }
    }

    @Test
    public void statusGridOpensTheOnlineFeed() {
        TestSupport.server();
        StatusActivity screen = Robolectric.buildActivity(StatusActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_videos);
        // Waits for the grid to lay out four cells from the server response.
        TestSupport.idleUntil(() -> grid.getChildCount() == 4);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_NoResult).getVisibility());
        // The second cell, index 1, holds video 2.
        tap(grid.getChildAt(1).findViewById(R.id.iv_image), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoStatusListActivityOnline.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("videoId", 0));
    }

    @Test
    public void feedsWithoutServerOrNetwork() throws Exception {
        // Port 0 asks the OS for a free port; the socket closes when the try block ends, leaving a
        // base URL where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            TestSupport.server();
            System.setProperty("mvid.status.base", "http://127.0.0.1:" + socket.getLocalPort() + "/status/");
        }
        try {
            // No videoId extra here; the feed should give up loading without setting an adapter.
            VideoStatusListActivityOnline feed = Robolectric.buildActivity(VideoStatusListActivityOnline.class).setup().get();
            TestSupport.idleUntil(() -> feed.findViewById(R.id.progressbar_rl).getVisibility() == View.INVISIBLE);
            assertNull(((RecyclerView) feed.findViewById(R.id.recyclerview)).getAdapter());
            StatusActivity grid = Robolectric.buildActivity(StatusActivity.class).setup().get();
            TestSupport.idleUntil(() -> grid.findViewById(R.id.tv_NoResult).getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.server();
        }

        // A null active network makes the device look offline to the next feeds.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, VideoStatusListActivityOnline.class).putExtra("videoId", 3);
        // Both dialog buttons close the feed; only the positive one relaunches it, with the same
        // videoId 3.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            VideoStatusListActivityOnline feed = Robolectric.buildActivity(VideoStatusListActivityOnline.class, intent).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("Internet Connection Error"));
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(feed.isFinishing());
            Intent again = shadowOf(feed).getNextStartedActivity();
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertNull(again);
            } else {
                assertEquals(3, again.getIntExtra("videoId", 0));
            }
        }
    }

    @Test
    public void brokenDownloadLeavesNoFile() throws Exception {
        TestSupport.server();
        StatusActivity screen = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // Where a complete download of id 9 would land; the test requires it to be absent.
        File saved = new File(Environment.getExternalStorageDirectory(), "Movies/MVid Master/DownloadedVideos/status_9.mp4");
        try (ServerSocket socket = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = socket.accept()) {   // the body breaks off inside its first chunk
                    // The chunk-size line announces more bytes than the seven in "partial", and
                    // the socket then closes, so the reader hits end of stream mid-chunk.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\npartial".getBytes());
                } catch (Exception ignored) {
                }
            }).start();
            new VideoDownloader(screen, "http://127.0.0.1:" + socket.getLocalPort() + "/status_9.mp4", 0, 0, 9);
            TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error"));
        }
        // A failed download must not leave a partial file behind.
        assertFalse(saved.exists());
    }

    /** Play/pause, likes, download, WhatsApp and share on the playing item of either feed. */
    private static void feedActions(ReplacementServer server, Activity feed, Supplier<SimpleExoPlayer> player, int position, int id) {
        RecyclerView list = feed.findViewById(R.id.recyclerview);
        String key = String.valueOf(id);
        // Playback must reach STATE_READY (3) with playWhenReady set before any action is tried.
        TestSupport.idleUntil(() -> player.get() != null && player.get().getPlaybackState() == 3);
        assertTrue(player.get().getPlayWhenReady());
        View screen = item(list, position).findViewById(R.id.player_view);
        // A single tap toggles pause; the 400 ms idles keep the taps well apart, unlike the 100 ms
        // spacing tap() uses for a double tap.
        tap(screen, false);
        assertFalse(player.get().getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(screen, false);
        assertTrue(player.get().getPlayWhenReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        int likes = server.count("likes", key);
        // A double tap likes the video without pausing it and raises the count by one.
        tap(screen, true);
        assertTrue(player.get().getPlayWhenReady());
        awaitCount(server, list, position, key, "likes", R.id.likes_count, likes + 1);
        // like_button then toggles from the liked state: unlike, like, unlike, for counts likes,
        // likes+1, likes.
        for (int expected : new int[]{likes, likes + 1, likes}) {
            item(list, position).findViewById(R.id.like_button).performClick();
            awaitCount(server, list, position, key, "likes", R.id.likes_count, expected);
        }

        int downloads = server.count("downloads", key);
        item(list, position).findViewById(R.id.download).performClick();
        TestSupport.idleUntil(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "Movies/MVid Master/DownloadedVideos/status_" + id + ".mp4");
        // The saved file must match the server's media file byte for byte in length.
        assertEquals(new File(server.mediaDir(), saved.getName()).length(), saved.length());
        item(list, position).findViewById(R.id.download).performClick();
        assertEquals("Already Downloaded.", ShadowToast.getTextOfLatestToast());
        // Both clicks count as downloads on the server, even though the second one only reports
        // the file as already downloaded, so the total is downloads + 2.
        awaitCount(server, list, position, key, "downloads", R.id.download_count, downloads + 2);

        item(list, position).findViewById(R.id.wpDownload).performClick();
        // The WhatsApp button starts an intent aimed at the WhatsApp package.
        assertEquals("com.whatsapp", shadowOf(feed).getNextStartedActivity().getPackage());
        int shares = server.count("shares", key);
        item(list, position).findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(feed).getNextStartedActivity().getAction());
        // The share count is expected only after these 3 seconds have been idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitCount(server, list, position, key, "shares", R.id.share_count, shares + 1);
    }

    private static View item(RecyclerView list, int position) {
        // Returns null while the row at that position is not laid out; awaitCount allows for that.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void awaitCount(ReplacementServer server, RecyclerView list, int position, String id, String kind, int view, int expected) {
        // All three must hold together: the server counter, the row being present, and its
        // TextView showing the same number.
        TestSupport.idleUntil(() -> server.count(kind, id) == expected && item(list, position) != null
                && String.valueOf(expected).equals(((TextView) item(list, position).findViewById(view)).getText().toString()));
    }

    private static void tap(View view, boolean twice) {
        // Each tap is a DOWN followed 50 ms later by an UP at (50, 50); a second tap starts 100 ms
        // after the first, which makes a double tap.
        long at = SystemClock.uptimeMillis();
        for (int i = 0; i < (twice ? 2 : 1); i++) {
            long down = at + 100 * i;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
    }
}
