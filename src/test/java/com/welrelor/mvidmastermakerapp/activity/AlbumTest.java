/*
 * Robolectric tests of the saved-videos album and the saved-video screen. They cover listing,
 * opening and deleting files in the ExportedVideos folder, pausing and looping playback, the share
 * buttons and their not-installed toasts, and going home. They also cover behaviour with an empty
 * ads config and the one-time rating dialog. Videos are zero-filled files made by video(), and
 * each test also calls TestSupport.server.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.adapter.SavedVideoAdapter;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private final Application app = ApplicationProvider.getApplicationContext();


    /**
     * Writes size zero bytes under name in the ExportedVideos folder; the folder string is joined
     * directly to name.
     */
    private File video(String name, int size) throws IOException {
        File f = new File(AppUtils.getMoviesSubdir(app, "ExportedVideos") + name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private void touch(View v) {
        // Sends only an ACTION_DOWN at (5, 5); in the saved-video test each such event toggles
        // playback.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void albumListsSavedVideosOpensAndDeletesThem() throws IOException {
        TestSupport.server();
        // Neither a 1000-byte .mp4 nor a non-.mp4 file is listed, so the album starts empty with
        // no adapter set.
        video("tiny.mp4", 1000);
        video("notes.txt", 5000);
        AlbumActivity empty = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data_found_create_video).getVisibility());
        assertNull(((RecyclerView) empty.findViewById(R.id.video_list)).getAdapter());

        File saved = video("video_1.mp4", 5000);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = album.findViewById(R.id.video_list);
        // The row is waited for because it is not present straight after setup.
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, album.findViewById(R.id.no_data_found_create_video).getVisibility());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getPath(), open.getStringExtra("videourl"));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure?", shadowOf(ask).getTitle().toString());
        // Cancelling closes the dialog and keeps the file.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertTrue(saved.exists());
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file is deleted at once, while the row leaves only after the 400 ms idle lets the
        // removal finish.
        assertFalse(saved.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aTapRightAfterADeleteOpensTheTappedVideo() throws Exception {
        TestSupport.server();
        video("video_1.mp4", 5000);
        video("video_2.mp4", 5000);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = album.findViewById(R.id.video_list);
        // adsModel is read by reflection, so the clicks happen only once the adapter holds its ads
        // config.
        Field ads = SavedVideoAdapter.class.getDeclaredField("adsModel");
        ads.setAccessible(true);
        TestSupport.idleUntil(() -> {
            try {
                return list.getChildCount() == 2 && ads.get(list.getAdapter()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        second.performClick();
        // kept is the path the second row opens before any delete.
        String kept = shadowOf(album).getNextStartedActivity().getStringExtra("videourl");

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued tasks up to the dialog's click one by one, before the slide-out's 300 ms pass.
        while (list.getAdapter().getItemCount() == 2) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The same view, tapped while the removal is still pending, must open its own video, not
        // the one whose row was deleted.
        second.performClick();
        assertEquals(kept, shadowOf(album).getNextStartedActivity().getStringExtra("videourl"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the first video was deleted; the tapped one is still on disk.
        assertTrue(new File(kept).exists());
    }

    @Test
    public void savedVideoLoopsPausesSharesAndGoesHome() throws IOException {
        TestSupport.server();
        File saved = video("video_2.mp4", 5000);
        SaveVideoActivity screen = Robolectric.buildActivity(SaveVideoActivity.class,
                new Intent(app, SaveVideoActivity.class).putExtra("videourl", saved.getPath())).setup().get();
        VideoView player = screen.findViewById(R.id.videoView);
        // Waits for the progress bar to hide before checking playback.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(saved.getPath(), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());

        touch(player);
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playing_status).getVisibility());
        touch(player);
        assertTrue(player.isPlaying());
        // After 2.1 s of looper time the play/pause indicator hides again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, screen.findViewById(R.id.playing_status).getVisibility());
        player.pause();
        // Firing the completion listener by hand restarts playback, so the video loops.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isPlaying());

        // The first button sends its intent straight to that app's package. The others go through
        // a chooser whose wrapped intent is read from EXTRA_INTENT, and the last one has no
        // package.
        String[] targets = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.insta, R.id.more};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            Intent share = i == 0 ? sent : sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(targets[i], share.getPackage());
            // Every share carries the FileProvider content URI of the same file.
            assertEquals("content://com.welrelor.mvidmastermakerapp.provider/external/Movies/MVid%20Master/ExportedVideos/video_2.mp4",
                    share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }
        // With activity checks on, an intent that no installed app handles is not started, so each
        // app button shows its not-installed toast instead.
        shadowOf(app).checkActivities(true);
        String[] missing = {"WhatsApp is not installed.", app.getString(R.string.install_fb), "Please Install Instagram"};
        for (int i = 0; i < missing.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
        shadowOf(app).checkActivities(false);

        screen.findViewById(R.id.home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home clears the task and finishes this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void albumAndSavedVideoWorkWhenTheAdsConfigIsEmpty() throws Exception {
        TestSupport.awaitCalls();   // the app's own start-up ads request
        // replace swaps the server's ads answer and returns the old one, which the finally block
        // restores so later tests see the usual config.
        JsonElement ads = TestSupport.server().replace("ads", new JsonArray());
        try {
            File saved = video("video_4.mp4", 5000);
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
            // Waits for the album's own ads request to get the empty answer before checking the
            // album did not finish.
            TestSupport.awaitCalls();
            assertFalse(album.isFinishing());
            assertEquals(1, ((RecyclerView) album.findViewById(R.id.video_list)).getChildCount());
            SaveVideoActivity screen = Robolectric.buildActivity(SaveVideoActivity.class,
                    new Intent(app, SaveVideoActivity.class).putExtra("videourl", saved.getPath())).setup().get();
            TestSupport.idleUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertTrue(((VideoView) screen.findViewById(R.id.videoView)).isPlaying());
        } finally {
            TestSupport.server().replace("ads", ads);
        }
    }

    @Test
    public void ratingDialogIsOfferedUntilTheAppIsRated() throws IOException {
        TestSupport.server();
        Intent intent = new Intent(app, SaveVideoActivity.class).putExtra("videourl", video("video_3.mp4", 5000).getPath());
        SaveVideoActivity first = Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get();
        RatingDialog rate = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // A 4-star rating closes the dialog and opens this package's store page.
        find(rate.getWindow().getDecorView()).setRating(4);
        assertFalse(rate.isShowing());
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        ShadowDialog.reset();
        // reset makes any new dialog the latest one, so the null shows that a second start offers
        // no dialog once the app is rated.
        Robolectric.buildActivity(SaveVideoActivity.class, intent).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static RatingBar find(View v) {
        // Depth-first search that returns the first RatingBar, or null when there is none.
        if (v instanceof RatingBar) {
            return (RatingBar) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RatingBar r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
