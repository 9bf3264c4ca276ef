/*
 * Robolectric tests that drive the story saver screens (InstagramActivity, LoginActivity and
 * InstaStoryDetailsActivity) against the local replacement server that TestSupport.server() sets
 * up, and then check toasts, dialogs, started intents, login prefs and the files saved in the
 * Movies subfolder InstaSaver. The helpers work the screen the way a user would: download types a
 * link and taps the button, and row lays out a list so that its items can be clicked. signIn
 * drives a real LoginActivity to set the shared CookieManager cookies and login prefs that later
 * activities read. The app's work is asynchronous, so the tests poll with TestSupport.idleUntil
 * rather than idling the looper once.
 */
package com.welrelor.mvidmastermakerapp.storysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.activity.FullViewActivity;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;
import com.welrelor.mvidmastermakerapp.videoplayer.data.model.VideoSource;
import com.welrelor.mvidmastermakerapp.videoplayer.presentation.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and the
     * lists the tests read are bound before the test uses them.
     */
    private InstagramActivity open() {
        return Robolectric.buildActivity(InstagramActivity.class).setup().get();
    }

    /**
     * Each call is one full attempt through the screen's checks, and the outcome shows up as a
     * toast, a dialog or new list rows.
     */
    static void download(Activity a, String link) {
        ((EditText) a.findViewById(R.id.et_text)).setText(link);
        a.findViewById(R.id.downloadBtn).performClick();
    }

    /**
     * This gives 0 while no adapter is set, so a poll that starts before the list is bound sees an
     * empty list instead of throwing.
     */
    static int size(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, and Robolectric
     * does not lay it out here, so without these two steps findViewHolderForAdapterPosition would
     * return null. A 1080 by 1920 frame is large enough for the rows the tests click; a position
     * off screen would still give null.
     */
    static View row(Activity a, int list, int pos) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Runs the main looper for half a second, time enough for a pending ads config answer. */
    private static void settle() {
        // The half second is measured in wall-clock time, not looper time, so it lets real network
        // answers arrive while the looper keeps running.
        long end = System.currentTimeMillis() + 500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Plays a sign-in on LoginActivity as the site would: its cookies set, then the page finished. */
    private static void signIn() {
        // The login page address is built from the mvid.story.base system property, so it follows
        // whichever base URL the test setup sets.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = login.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(System.getProperty("mvid.story.base") + "accounts/login/", url);
        // CookieManager is a process-wide singleton, so these cookies are still there when a later
        // activity in the same test reads them; the values show up as SESSION_ID and USER_ID in
        // LoginPrefs.
        CookieManager.getInstance().setCookie(url, "sessionid=a1b2c3d4");
        CookieManager.getInstance().setCookie(url, "ds_user_id=1001");
        // Calling onPageFinished directly stands in for the page finishing its load, which is when
        // LoginActivity reads the cookies and then finishes with RESULT_OK.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /**
     * The checks run in order and each link stops at the first one it fails: an empty field, then
     * text that is not a URL, then a URL on a host other than instagram.com (for both /p/ and
     * /reel/ paths), and only then connectivity.
     */
    @Test
    public void linkChecksAndOffline() {
        TestSupport.server();
        InstagramActivity a = open();
        download(a, "");
        assertEquals("Please enter a link", ShadowToast.getTextOfLatestToast());
        download(a, "not a link");
        assertEquals("Please enter a valid link", ShadowToast.getTextOfLatestToast());
        download(a, "https://example.com/p/PHOTO1/");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        download(a, "https://example.com/reel/CLIP1/");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        // A null active network makes the app report no connection, which a well-formed
        // instagram.com link reaches only after passing the format checks.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        download(a, "https://www.instagram.com/p/PHOTO1/");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // None of the rejected links may leave a file behind in InstaSaver.
        assertEquals(0, new File(AppUtils.getMoviesSubdir(a, "InstaSaver")).list().length);
    }

    @Test
    public void postDownloadsEveryItemIntoInstaSaverAndSavedListOpensFullView() {
        TestSupport.server();
        signIn();
        InstagramActivity a = open();
        // The no-result text is shown while the saved list is still empty.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_NoResult).getVisibility());
        // This unknown post adds no file, as the count of exactly two files below shows, and it
        // does not block the album that follows.
        download(a, "https://www.instagram.com/p/NOSUCH/");
        // The tracking query string is left on the link and still resolves to the album; the
        // cleared field shows the link was accepted.
        download(a, "https://www.instagram.com/p/ALBUM1/?utm_source=ig_web");
        assertEquals("", ((EditText) a.findViewById(R.id.et_text)).getText().toString());
        TestSupport.idleUntil(() -> size(a, R.id.rv_fileList) == 2);
        String dir = AppUtils.getMoviesSubdir(a, "InstaSaver");
        assertTrue(new File(dir, "img2.jpg").length() > 0);
        assertTrue(new File(dir, "status_3.mp4").length() > 0);
        assertEquals(2, new File(dir).list().length);

        // Tapping the second row opens the full view with Position 1 and the whole saved list of 2
        // items under ImageDataFile.
        row(a, R.id.rv_fileList, 1).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("Position", -1));
        assertEquals(2, full.getParcelableArrayListExtra("ImageDataFile").size());
    }

    /**
     * Reel links are fetched over plain http with an igsh query. When logged out, the app asks the
     * user to log in first and downloads nothing until the login result comes back OK.
     */
    @Test
    public void reelLoggedOutAsksLoginThenDownloadsOnReturn() {
        ReplacementServer server = TestSupport.server();
        InstagramActivity a = open();
        String reel = "http://www.instagram.com/reel/CLIP1/?igsh=x";
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
        try {
            download(a, reel);
            TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please Login!", shadowOf(prompt).getTitle().toString());
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            // 101 is the request code the activity expects with the login result, so the reel
            // download resumes when receiveResult is called with this intent.
            assertEquals(101, login.requestCode);
            assertEquals(0, new File(AppUtils.getMoviesSubdir(a, "InstaSaver")).list().length);

            signIn();
            shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
            TestSupport.idleUntil(() -> size(a, R.id.rv_fileList) == 1);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertTrue(new File(AppUtils.getMoviesSubdir(a, "InstaSaver"), "status_1.mp4").length() > 0);
        // The more menu becomes visible once the user is logged in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.more).getVisibility());
    }

    /**
     * Signed in, a failing reel must show no new dialog while it fails. Pausing and resuming the
     * screen puts the clipboard link back into the field, and neither step starts the download
     * again.
     */
    @Test
    public void reelFailingWhileSignedInIsNotRetriedWithTheLinkRefilledOnResume() {
        ReplacementServer server = TestSupport.server();
        signIn();
        String reel = "http://www.instagram.com/reel/NOSUCH/";
        ActivityController<InstagramActivity> c = Robolectric.buildActivity(InstagramActivity.class).setup();
        ((ClipboardManager) c.get().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", reel));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
        try {
            download(c.get(), reel);
            // The clipboard holds the same link, so resume copies it back into the text field.
            c.pause().resume();
            assertEquals(reel, ((EditText) c.get().findViewById(R.id.et_text)).getText().toString());
            // The test counts the dialogs shown so far, waits until the latest one is dismissed,
            // and then expects no extra dialog, for example 1 before and still 1 after.
            int shown = ShadowDialog.getShownDialogs().size();
            TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void emptyOrFailedAdsConfigLeavesStoriesAndSavedListWorking() throws Exception {
        ReplacementServer server = TestSupport.server();
        signIn();
        // The ads answer requested at startup has to arrive before the swap, or it could be
        // answered with the replaced config.
        settle();
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            Intent intent = new Intent().putExtra("pk", "501").putExtra("fullname", "Asha Rao");
            InstaStoryDetailsActivity d = Robolectric.buildActivity(InstaStoryDetailsActivity.class, intent).setup().get();
            // Stories still load their 2 items while the ads list is empty.
            TestSupport.idleUntil(() -> size(d, R.id.rv_stories) == 2);
            settle();

            // A config that fails to parse: the saved file opens with no ads model.
            server.replace("ads", new JsonObject());
            // One byte is enough to give the saved list a single row at position 0.
            Files.write(new File(AppUtils.getMoviesSubdir(d, "InstaSaver"), "img2.jpg").toPath(), new byte[]{1});
            InstagramActivity a = open();
            settle();
            row(a, R.id.rv_fileList, 0).performClick();
            assertEquals(FullViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.replace("ads", ads);
        }
    }

    @Test
    public void storiesLoginTrayDetailsPlayDownloadAndLogout() {
        TestSupport.server();
        InstagramActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.rvStories).getVisibility());
        a.findViewById(R.id.storyBtnLogin).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        signIn();
        assertEquals("a1b2c3d4", LoginPrefs.getInstance(a).getString(LoginPrefs.SESSION_ID));
        assertEquals("1001", LoginPrefs.getInstance(a).getString(LoginPrefs.USER_ID));
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> size(a, R.id.RVUserList) == 2);
        assertEquals(View.GONE, a.findViewById(R.id.storyBtnLogin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.prLoadingBar).getVisibility());

        row(a, R.id.RVUserList, 0).findViewById(R.id.RLStoryLayout).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(InstaStoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("501", details.getStringExtra("pk"));
        assertEquals("Asha Rao", details.getStringExtra("fullname"));

        InstaStoryDetailsActivity d = Robolectric.buildActivity(InstaStoryDetailsActivity.class, details).setup().get();
        assertEquals("Asha Rao", ((TextView) d.findViewById(R.id.title)).getText().toString());
        TestSupport.idleUntil(() -> size(d, R.id.rv_stories) == 2);
        // The play icon is hidden for the image item at position 1, so only video items can be
        // played.
        assertEquals(View.GONE, row(d, R.id.rv_stories, 1).findViewById(R.id.iv_play).getVisibility());
        row(d, R.id.rv_stories, 0).findViewById(R.id.iv_play).performClick();
        Intent player = shadowOf(d).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        VideoSource source = player.getParcelableExtra("videoSource");
        // The player gets the story's video URL, which is served from the replacement server's
        // files path.
        assertTrue(source.getSelectedVideo().getUrl().endsWith("/files/status_1.mp4"));
        row(d, R.id.rv_stories, 1).findViewById(R.id.iv_download).performClick();
        File saved = new File(AppUtils.getMoviesSubdir(d, "InstaSaver"), "img2.jpg");
        // The toast appears after the download finishes, so by then the file has been written.
        TestSupport.idleUntil(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);

        a.findViewById(R.id.more).performClick();
        // The positive button of the logout dialog confirms logout and clears the session id and
        // cookie to empty strings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginPrefs.getInstance(a).getBoolean(LoginPrefs.IS_LOGGED_IN));
        assertEquals("", LoginPrefs.getInstance(a).getString(LoginPrefs.SESSION_ID));
        assertEquals("", LoginPrefs.getInstance(a).getString(LoginPrefs.COOKIE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.storyBtnLogin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rvStories).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void storyDetailsServerErrorShowsNoResult() {
        TestSupport.server();
        Intent intent = new Intent().putExtra("pk", "999").putExtra("fullname", "Nobody");
        InstaStoryDetailsActivity d = Robolectric.buildActivity(InstaStoryDetailsActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> d.findViewById(R.id.prLoadingBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_NoResult).getVisibility());
        assertEquals(0, size(d, R.id.rv_stories));
    }
}
