/*
 * Robolectric tests drive VideoPreviewActivity against the server returned by
 * TestSupport.server(). They cover preview playback, the views and created counters, the premium
 * unlock dialog, template download and unzip into the app's files dir, saving and sharing the
 * preview, and reporting. Each test fetches a real VideoModel by title from the search API and
 * stores it in the static AppHelper.video before building the activity. It then clicks views and
 * waits with TestSupport.idleUntil for the asynchronous results. Server counters and call logs are
 * read before acting and compared afterwards as deltas, so the assertions hold whatever earlier
 * tests did to the same counters.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    /**
     * Runs the search endpoint synchronously through Retrofit's execute with the title as the
     * search term, and returns the first result whose title matches exactly. If no result matches,
     * the test fails with an AssertionError that names the title.
     */
    private static VideoModel template(String title) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("search", title);
        for (VideoModel v : APIClient.getApiInterface().getSearchedVideo(body).execute().body().getMsg()) {
            if (v.getTitle().equals(title)) {
                return v;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * The video has to be in AppHelper.video before buildActivity, because setup() takes the
     * activity through create, start and resume straight away. Passing null is how the no-video
     * case is reached.
     */
    private static VideoPreviewActivity open(VideoModel video) {
        AppHelper.video = video;
        return Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the private adsModel field, read by reflection, is non-null, which means the ads
     * configuration has arrived. Tests that click premium or download controls call this first so
     * their clicks see the loaded configuration. A renamed field fails the test instead of leaving
     * the wait looping.
     */
    private static void awaitAds(VideoPreviewActivity a) {
        TestSupport.idleUntil(() -> {
            try {
                java.lang.reflect.Field f = VideoPreviewActivity.class.getDeclaredField("adsModel");
                f.setAccessible(true);
                return f.get(a) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * getDeclaredField only sees fields declared on the object's own runtime class, so a field
     * inherited from a superclass raises NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Counts logged server calls whose text contains the fragment, for example "GET
     * /files/preview_101.mp4". Tests take the count before and after an action and compare the
     * difference.
     */
    private static long calls(ReplacementServer server, String fragment) {
        return server.log("call").stream().filter(c -> c.contains(fragment)).count();
    }

    /**
     * For example, ae(a, "Party_Night") is filesDir/ae/Party_Night for the unzipped template, and
     * ae(a, "Party_Night.zip") is the downloaded archive next to it.
     */
    private static File ae(Context c, String name) {
        return new File(c.getFilesDir(), "ae/" + name);
    }

    @Test
    public void previewPlaysLinkShowsDetailsAndCountsView() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoModel video = template("Birthday_Wish");
        // This is the views count for video 101 before opening. Opening the preview should raise
        // it by one, so the wait below expects views + 1 in tv_views.
        int views = server.count("views", "101");
        long plays = calls(server, "GET /files/preview_101.mp4");
        VideoPreviewActivity a = open(video);
        View root = a.getWindow().getDecorView();
        ProgressBar buffering = a.findViewById(R.id.progressBar_exoplayer);
        // Both conditions are needed: the counter text updates from the API call, and the spinner
        // turning INVISIBLE shows that playback finished buffering. The preview file must have
        // been fetched exactly once.
        TestSupport.idleUntil(() -> text(root, R.id.tv_views).equals(String.valueOf(views + 1))
                && buffering.getVisibility() == View.INVISIBLE);
        assertEquals(plays + 1, calls(server, "GET /files/preview_101.mp4"));
        assertEquals(View.GONE, a.findViewById(R.id.layout_try_again).getVisibility());
        assertEquals("Birthday_Wish", text(root, R.id.title));
        assertEquals(String.valueOf(video.getCreated()), text(root, R.id.tv_creates));
        // Birthday_Wish is a free template, so the premium badge stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ivPremium).getVisibility());
    }

    @Test
    public void unreachableVideoOffersTryAgainAndNoVideoFinishes() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoModel video = template("Party_Night");
        String link = video.getVideo_link();
        // Points playback at a file the server does not have, so the player fails.
        video.setVideo_link(server.baseUrl() + "files/absent.mp4");
        System.setProperty("mvid.api.base", "http://127.0.0.1:1/");   // the views call fails too
        VideoPreviewActivity a = open(video);
        View tryAgain = a.findViewById(R.id.layout_try_again);
        // The failed player shows the try-again layout, and tv_views stays empty because the views
        // call failed as well.
        TestSupport.idleUntil(() -> tryAgain.getVisibility() == View.VISIBLE && text(a.getWindow().getDecorView(), R.id.tv_views).isEmpty());
        server.pointSettings();

        video.setVideo_link(link);
        long plays = calls(server, "GET /files/preview_102.mp4");
        // Keeps the failed player so its listener list can be checked once the retry has replaced
        // it.
        Object failed = field(a, "player");
        a.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertTrue(((List<?>) field(failed, "listeners")).isEmpty());   // the failed player was released
        // The retry builds a player on the restored link, which fetches preview_102.mp4 exactly
        // once more and then finishes buffering.
        TestSupport.idleUntil(() -> calls(server, "GET /files/preview_102.mp4") == plays + 1
                && a.findViewById(R.id.progressBar_exoplayer).getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, tryAgain.getVisibility());

        // With no video in AppHelper.video the activity is already finishing when setup returns.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void premiumTemplateStaysLockedWithoutRewardedAd() throws Exception {
        ReplacementServer server = TestSupport.server();
        // The created count for 103 is taken now and compared at the end, to show that no video
        // was created.
        int created = server.count("created", "103");
        VideoPreviewActivity a = open(template("Love_Story"));
        // Love_Story is premium, so the badge is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivPremium).getVisibility());
        awaitAds(a);

        // On a premium template, create opens the unlock dialog instead of starting a download.
        a.findViewById(R.id.create_video).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        // With ads loaded, yes shows "Please Wait" and the dialog closes once the attempt ends. No
        // rewarded ad is shown here, so the spinner ends hidden and nothing unlocks.
        premium.findViewById(R.id.cv_yes).performClick();
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> !premium.isShowing());
        assertEquals(View.GONE, premium.findViewById(R.id.pb_loading).getVisibility());

        // Tapping the badge reopens the same dialog instance.
        a.findViewById(R.id.ivPremium).performClick();
        assertTrue(premium.isShowing());
        TestSupport.idleUntil(() -> true);
        // Neither the editor is started nor the created counter raised.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(created, server.count("created", "103"));
    }

    @Test
    public void withoutAdsConfigUnlockClosesAndDownloadCompletes() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoModel video = template("Love_Story");
        System.setProperty("mvid.api.base", "http://127.0.0.1:1/");   // the ads config fails
        VideoPreviewActivity a = open(video);
        a.findViewById(R.id.create_video).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        // With no ads configuration, yes closes the dialog at once instead of waiting for an ad.
        premium.findViewById(R.id.cv_yes).performClick();
        assertFalse(premium.isShowing());
        server.pointSettings();

        // Download still works without an ads configuration: it saves the preview, shows
        // "Downloaded" and starts no other screen.
        a.findViewById(R.id.download).performClick();
        TestSupport.idleUntil(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyAdsConfigLeavesPreviewWorking() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoModel video = template("Birthday_Wish");
        // The original ads answer is kept so that finally can put it back for later tests.
        JsonArray ads = (JsonArray) server.replace("ads", new JsonArray());
        try {
            long before = calls(server, "GET /ads.php");
            VideoPreviewActivity a = open(video);
            // First waits for the activity's ads request to reach the server, then a further 500
            // ms so the answer can be handled before the check that the activity did not finish.
            TestSupport.idleUntil(() -> calls(server, "GET /ads.php") > before);
            long settle = System.currentTimeMillis() + 500;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > settle);
            assertFalse(a.isFinishing());
        } finally {
            server.replace("ads", ads);
        }
    }

    @Test
    public void freeTemplateDownloadsUnzipsAndOpensEditor() throws Exception {
        ReplacementServer server = TestSupport.server();
        int created = server.count("created", "102");
        VideoPreviewActivity a = open(template("Party_Night"));
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.create_video).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The download dialog shows the title with its underscore turned into a space.
        assertEquals("Party Night", text(download.getWindow().getDecorView(), R.id.tvDownloading));
        // Waits for the editor to be started and for the created count of 102 to rise by one.
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null
                && text(root, R.id.tv_creates).equals(String.valueOf(created + 1)));

        Intent editor = shadowOf(a).getNextStartedActivity();
        File folder = ae(a, "Party_Night");
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the unzipped folder as its filepath extra.
        assertEquals(folder.getAbsolutePath(), editor.getStringExtra("filepath"));
        assertTrue(new File(folder, "python.json").isFile());
        assertTrue(new File(folder, "output.mp4").isFile());
        // The zip is deleted after a successful unzip.
        assertFalse(ae(a, "Party_Night.zip").exists());
        assertFalse(download.isShowing());
        // A progress above zero shows that the bar advanced during the download.
        assertTrue(((ProgressBar) download.findViewById(R.id.progress_download_video)).getProgress() > 0);

        // With the folder already present, a second create click opens the editor directly and
        // fetches no zip.
        long zips = calls(server, "/files/Party_Night.zip");
        a.findViewById(R.id.create_video).performClick();
        assertEquals(folder.getAbsolutePath(), shadowOf(a).getNextStartedActivity().getStringExtra("filepath"));
        assertEquals(zips, calls(server, "/files/Party_Night.zip"));
    }

    @Test
    public void offlineAndFailedDownloadStopTheEditor() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoModel video = template("Travel_Diary");
        VideoPreviewActivity a = open(video);
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network info makes the app see no connection. The original info is
        // kept to restore later.
        shadowOf(cm).setActiveNetworkInfo(null);
        System.setProperty("mvid.api.base", "http://127.0.0.1:1/");
        a.findViewById(R.id.create_video).performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        // tv_creates stays empty and no template folder is made, because the download never
        // starts.
        TestSupport.idleUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_creates).isEmpty());
        assertFalse(ae(a, "Travel_Diary").exists());

        server.pointSettings();
        shadowOf(cm).setActiveNetworkInfo(online);
        String zip = video.getVideo_zip();
        // Back online, a zip URL the server lacks makes the download fail. The activity shows the
        // error toast and finishes without starting the editor.
        video.setVideo_zip(server.baseUrl() + "files/absent.zip");
        a.findViewById(R.id.create_video).performClick();
        TestSupport.idleUntil(a::isFinishing);
        assertEquals("Unable to Download template. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        video.setVideo_zip(zip);
        long zips = calls(server, "/files/Travel_Diary.zip");
        // A fresh activity with the real zip URL downloads it exactly once and opens the editor on
        // a folder containing python.json.
        VideoPreviewActivity again = open(video);
        again.findViewById(R.id.create_video).performClick();
        TestSupport.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(zips + 1, calls(server, "/files/Travel_Diary.zip"));
        assertTrue(new File(shadowOf(again).getNextStartedActivity().getStringExtra("filepath"), "python.json").isFile());
    }

    @Test
    public void cancelledDownloadRemovesTemplateFolder() throws Exception {
        TestSupport.server();
        VideoModel video = template("Summer_Trip");
        // Nothing calls accept on this socket, so the download connects but never gets an answer
        // and can be cancelled while still in progress. Port 0 picks any free port.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            video.setVideo_zip("http://127.0.0.1:" + silent.getLocalPort() + "/Summer_Trip.zip");
            VideoPreviewActivity a = open(video);
            a.findViewById(R.id.create_video).performClick();
            Dialog download = ShadowDialog.getLatestDialog();
            // The template folder exists as soon as the download begins.
            assertTrue(ae(a, "Summer_Trip").isDirectory());
            // Cancelling closes the dialog and removes the folder right away, before any idling.
            download.findViewById(R.id.ll_cancel_download).performClick();
            assertFalse(download.isShowing());
            assertFalse(ae(a, "Summer_Trip").exists());
            TestSupport.idleUntil(() -> true);
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void unzipRejectsEntriesOutsideTemplateFolder() throws Exception {
        ReplacementServer server = TestSupport.server();
        // Builds a zip in the server's media dir with one normal entry and one entry whose name
        // climbs out of the template folder with "../".
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(server.mediaDir(), "Slip_Test.zip")))) {
            for (String name : new String[]{"Slip_Test/python.json", "../ae2/evil.txt"}) {
                z.putNextEntry(new ZipEntry(name));
                z.write("{}".getBytes());
                z.closeEntry();
            }
        }
        VideoModel video = template("Birthday_Wish");
        // Reuses a real template's data but renames it and points it at the crafted zip.
        video.setTitle("Slip_Test");
        video.setVideo_zip(server.baseUrl() + "files/Slip_Test.zip");
        VideoPreviewActivity a = open(video);
        a.findViewById(R.id.create_video).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !download.isShowing());
        assertEquals("Unable to Download template. Please try again later.", ShadowToast.getTextOfLatestToast());
        // The unzip is refused as a whole: the partly filled folder is removed, nothing is written
        // outside it, and the zip file is left in place.
        assertFalse(ae(a, "Slip_Test").exists());
        assertFalse(new File(a.getFilesDir(), "ae2/evil.txt").exists());
        assertTrue(ae(a, "Slip_Test.zip").exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void downloadKeepsVideoAndShareOpensChooser() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoPreviewActivity a = open(template("Birthday_Wish"));
        awaitAds(a);
        // The preview is expected under external storage in Movies/<app name>/DownloadedVideos,
        // with the same file name as on the server.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Movies/" + a.getString(R.string.app_name) + "/DownloadedVideos/preview_101.mp4");
        a.findViewById(R.id.download).performClick();
        TestSupport.idleUntil(() -> "Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // Equal lengths with the server's copy show that the whole video was written.
        assertEquals(new File(server.mediaDir(), "preview_101.mp4").length(), saved.length());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Share opens a chooser whose inner intent carries the saved file as EXTRA_STREAM.
        a.findViewById(R.id.share).performClick();
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith("DownloadedVideos/preview_101.mp4"));
    }

    @Test
    public void reportNeedsReasonThenSendsIt() throws Exception {
        ReplacementServer server = TestSupport.server();
        VideoPreviewActivity a = open(template("Birthday_Wish"));
        // The size of the report log is taken first so the new entry can be found at the end.
        int reports = server.log("report").size();
        a.findViewById(R.id.ivReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting with no reason selected shows a toast and leaves the dialog open.
        report.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Report Reason.", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());

        // Selecting the sexual option sends the reason text "Nudity or Sexuality".
        report.findViewById(R.id.sexual).performClick();
        ((TextInputEditText) report.findViewById(R.id.textcMessage)).setText("nudity & more");
        report.findViewById(R.id.submit).performClick();
        assertFalse(report.isShowing());
        TestSupport.idleUntil(() -> "Thanks, your report was received.".equals(ShadowToast.getTextOfLatestToast()));
        List<String> log = server.log("report");
        assertEquals(reports + 1, log.size());
        String sent = log.get(log.size() - 1);
        // The logged entry is pipe-separated, with the video id 101 first, then the reason, and
        // the typed message last. The middle field is not checked.
        assertTrue(sent, sent.startsWith("101|Nudity or Sexuality|") && sent.endsWith("|nudity & more"));
    }
}
