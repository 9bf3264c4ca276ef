/*
 * Robolectric tests cover the WhatsApp status list in WhatsappActivity and the pager in
 * FullViewActivity, using real files written under external storage or the InstaSaver movies
 * subdirectory. The first test follows one path end to end. An empty folder shows the no-result
 * label, and files in WhatsApp/Media/.Statuses are then listed. A video row starts PlayerActivity,
 * and a row tap opens FullViewActivity, whose buttons save, share and send the file to WhatsApp.
 * Other tests build FullViewActivity straight from an intent carrying WhatsappStatusModel items to
 * exercise deletion. Some swap the server's ads answer for an empty array and check that the
 * screens stay open.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.model.WhatsappStatusModel;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;
import com.welrelor.mvidmastermakerapp.videoplayer.presentation.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusTest {
    /**
     * Robolectric's application context, used to find the movies subdirectory and to build
     * intents.
     */
    private final Application app = ApplicationProvider.getApplicationContext();


    /**
     * Writes the file name as the file's content, so copies can be checked byte for byte. It also
     * sets the modification time the tests use to order rows.
     */
    private static File file(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(modified);
        return f;
    }

    /**
     * Fails unless the intent opens PlayerActivity, then returns the URL of the selected video in
     * its VideoSource extra.
     */
    private static String played(Intent intent) {
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        return ((VideoSource) intent.getParcelableExtra("videoSource")).getSelectedVideo().getUrl();
    }

    @Test
    public void statusesAreListedViewedPlayedSavedAndShared() throws IOException {
        TestSupport.server();
        // No status folder exists yet, so the list is empty and the no-result label shows.
        WhatsappActivity none = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_NoResult).getVisibility());

        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // .nomedia is the newest file but must not be listed. Only the photo and the clip appear.
        file(statuses, ".nomedia", 3000000);
        // Newer files are expected first, so the photo at 2000000 is row 0 and the clip at 1000000
        // is row 1.
        File photo = file(statuses, "0123456789abphoto.jpg", 2000000);
        File clip = file(statuses, "0123456789abclip.mp4", 1000000);
        WhatsappActivity screen = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_fileList);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_NoResult).getVisibility());
        // Row 0 is the photo, so its play icon is hidden. Row 1's icon plays the clip.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        list.getChildAt(1).findViewById(R.id.iv_play).performClick();
        assertEquals(clip.getAbsolutePath(), played(shadowOf(screen).getNextStartedActivity()));

        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), open.getComponent().getClassName());
        // Opening from this list passes isStatus 0 and the tapped position, whereas the
        // delete-mode tests pass isStatus 1.
        assertEquals(0, open.getIntExtra("isStatus", -1));
        assertEquals(0, open.getIntExtra("Position", -1));
        FullViewActivity view = Robolectric.buildActivity(FullViewActivity.class, open).setup().get();
        File saved = new File(Environment.getExternalStorageDirectory(), "Movies/MVid Master/WhatsappStatus");
        // Here imDelete saves a copy into Movies/MVid Master/WhatsappStatus, and a second tap on
        // the same file reports "Already Downloaded".
        view.findViewById(R.id.imDelete).performClick();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        // The copy keeps the bytes but drops the first twelve characters of the name.
        assertEquals("0123456789abphoto.jpg", new String(Files.readAllBytes(new File(saved, "photo.jpg").toPath())));
        view.findViewById(R.id.imDelete).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        ViewPager pager = view.findViewById(R.id.vp_view);
        // Switches to page 1 without animation and idles the looper. Only the video page shows
        // im_vpPlay, so the loop finds the clip's button among the pages the pager holds.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View play = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.im_vpPlay);
            if (button.getVisibility() == View.VISIBLE) {
                play = button;
            }
        }
        play.performClick();
        assertEquals(clip.getAbsolutePath(), played(shadowOf(view).getNextStartedActivity()));
        view.findViewById(R.id.imDelete).performClick();
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "clip.mp4").exists());

        view.findViewById(R.id.imShare).performClick();
        Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(clip.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        view.findViewById(R.id.imWhatsappShare).performClick();
        Intent whatsapp = shadowOf(view).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("video/*", whatsapp.getType());
        // Saving and sharing leave the original status files in place.
        assertTrue(photo.exists() && clip.exists());
    }

    @Test
    public void statusScreenStaysWhenTheAdsConfigIsEmpty() {
        ReplacementServer server = TestSupport.server();
        // Counts ads calls before the swap so that the wait below can spot the screen's new
        // request.
        long adsCalls = server.log("call").stream().filter(c -> c.startsWith("GET /ads.php")).count();
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            WhatsappActivity screen = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
            TestSupport.idleUntil(() -> server.log("call").stream().filter(c -> c.startsWith("GET /ads.php")).count() > adsCalls);
            // The answer reaches the main looper shortly after the server logs the call.
            long answered = System.currentTimeMillis() + 500;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > answered);
            // With no statuses the no-result label still shows, and the screen has not been
            // closed.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_NoResult).getVisibility());
        } finally {
            server.replace("ads", ads);
        }
    }

    @Test
    public void deleteModeDeletesFilesAndClosesWhenEmpty() throws IOException {
        TestSupport.server();
        File dir = new File(AppUtils.getMoviesSubdir(app, "InstaSaver"));
        File first = file(dir, "saved_post_0001.jpg", 2000000);
        File second = file(dir, "saved_reel_0002.mp4", 1000000);
        ArrayList<WhatsappStatusModel> items = new ArrayList<>();
        for (File f : new File[]{first, second}) {
            items.add(new WhatsappStatusModel(f.getName(), Uri.fromFile(f), f.getAbsolutePath(), f.getName()));
        }
        // isStatus 1 puts FullViewActivity into delete mode for saved files, starting on the first
        // item.
        Intent intent = new Intent(app, FullViewActivity.class).putExtra("ImageDataFile", items).putExtra("isStatus", 1).putExtra("Position", 0);
        FullViewActivity view = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        ViewPager pager = view.findViewById(R.id.vp_view);

        // A negative answer keeps the file. A positive one deletes it, shows "File Deleted." and
        // drops its page, while the remaining page keeps the activity open.
        confirmDelete(view, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        confirmDelete(view, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals("File Deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getCount());
        assertFalse(view.isFinishing());

        // Once the file is deleted outside the activity, the next confirmed delete finds nothing:
        // no toast appears and the page stays.
        second.delete();
        ShadowToast.reset();
        confirmDelete(view, DialogInterface.BUTTON_POSITIVE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getAdapter().getCount());

        // After the file is recreated, the delete succeeds and removes the last page, so the
        // activity finishes.
        file(dir, second.getName(), 1000000);
        confirmDelete(view, DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertEquals(0, pager.getAdapter().getCount());
        assertTrue(view.isFinishing());
    }

    @Test
    public void fullViewStaysOpenOnAnEmptyAdsConfig() throws IOException {
        ReplacementServer server = TestSupport.server();
        File photo = file(new File(AppUtils.getMoviesSubdir(app, "InstaSaver")), "saved_post_0001.jpg", 1000000);
        ArrayList<WhatsappStatusModel> items = new ArrayList<>();
        items.add(new WhatsappStatusModel(photo.getName(), Uri.fromFile(photo), photo.getAbsolutePath(), photo.getName()));
        TestSupport.awaitCalls();
        // The empty array replaces the ads answer only while this activity is built and checked.
        // finally restores the previous element.
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            FullViewActivity view = Robolectric.buildActivity(FullViewActivity.class, new Intent(app, FullViewActivity.class)
                    .putExtra("ImageDataFile", items).putExtra("isStatus", 1).putExtra("Position", 0)).setup().get();
            TestSupport.awaitCalls();
            assertFalse(view.isFinishing());
        } finally {
            server.replace("ads", ads);
        }
    }

    /**
     * Taps delete, checks the confirmation text, presses the given button, then idles the main
     * looper so the button's effects are done before the caller's asserts.
     */
    private static void confirmDelete(FullViewActivity view, int button) {
        view.findViewById(R.id.imDelete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("Are you sure to delete it?"));
        ask.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
