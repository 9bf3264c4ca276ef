/*
 * Exercises the music-picking screen under Robolectric against the replacement server. Songs come
 * either from a seeded MediaStore audio table on the Device tab or from the server's song list on
 * the For You tab. A chosen song is cut to the requested length and handed back through the static
 * VideoEditorActivity.musicPath with RESULT_OK. The open, songList and row helpers reach a tab's
 * rows, and assertReturnedTrimmedMusic checks the produced file. Each test first sets
 * ShadowMediaPlayer's media info provider, which fixes the durations the fake player reports for
 * the files it is given.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.adapter.AudioCutAdapter2;
import com.welrelor.mvidmastermakerapp.fragment.OfflineMusicFragment;
import com.welrelor.mvidmastermakerapp.fragment.OnlineMusicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;


import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MusicSelectionTest {
    /**
     * Server the app's API calls reach; its call log lets tests count requests, and replace swaps
     * one of its served data sets and returns the previous one.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // musicPath is static and outlives a test, so it is cleared here; otherwise a path left by
        // an earlier test could satisfy assertReturnedTrimmedMusic.
        VideoEditorActivity.musicPath = null;
    }

    private static MusicSelectionActivity open() {
        Context context = ApplicationProvider.getApplicationContext();
        // The "duration" extra is a string of seconds; 3 s is the target length every cut in these
        // tests is checked against.
        MusicSelectionActivity activity = Robolectric.buildActivity(MusicSelectionActivity.class,
                new Intent(context, MusicSelectionActivity.class).putExtra("duration", "3")).setup().get();
        TestSupport.idleUntil(() -> true);
        return activity;
    }

    private static RecyclerView songList(MusicSelectionActivity activity, Class<? extends Fragment> tab) {
        // Takes the first attached fragment of the tab's class and returns its rv_songlist; a tab
        // whose fragment is not attached fails with an AssertionError naming the class.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(R.id.rv_songlist);
            }
        }
        throw new AssertionError(tab);
    }

    private static View row(RecyclerView list, int position) {
        // Rows are bound only after data arrives and layout runs, so this waits for a view holder
        // at the position; positions count in the adapter's current, possibly filtered, list.
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Stands in for the device's MediaStore audio table. */
    private static void seedSongs(Object[]... rows) {
        // Each seeded row must give, in this order, display name, id, file path and duration in
        // milliseconds.
        TestSupport.seedMedia(new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, rows);
    }

    private static void assertReturnedTrimmedMusic(MusicSelectionActivity activity, File source) {
        // Waits for the activity to finish; after that the result code and musicPath are final.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File music = new File(VideoEditorActivity.musicPath);
        // The trimmed file must land in the app cache's .tempFiles folder, not next to the source.
        assertEquals(new File(activity.getCacheDir(), ".tempFiles"), music.getParentFile());
        assertTrue(music.length() > 0);
        assertTrue(music.length() < source.length());   // 3 s cut from a 5 s song
    }

    @Test
    public void deviceSongsLongEnoughAreListedAndCutInTheDialog() throws Exception {
        // Only this song gets a real file, a copy of the server's song_1.mp3, because it is the
        // one the test cuts; the other two rows point at paths with no file.
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Long Song.mp3");
        song.getParentFile().mkdirs();
        Files.copy(new File(server.mediaDir(), "song_1.mp3").toPath(), song.toPath());
        // Against the 3 s duration: 2999 ms is one millisecond short and must be left out, while
        // 3000 ms is exactly long enough, which is why two rows are listed.
        seedSongs(new Object[]{"Long Song.mp3", 1, song.getPath(), 60000L},
                new Object[]{"Short Song.mp3", 2, "/sdcard/Music/Short Song.mp3", 2999L},
                new Object[]{"Exact Song.mp3", 3, "/sdcard/Music/Exact Song.mp3", 3000L});
        // Every source reports 60 s to the fake player, matching the 60 s span dragTo lays the cut
        // bar out for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicSelectionActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("For You", tabs.getTabAt(0).getText().toString());
        assertEquals("Device", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();

        RecyclerView list = songList(activity, OfflineMusicFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());
        EditText search = ((View) list.getParent()).findViewById(R.id.search_bar_edit_text);
        // The search filters the listed songs by name: "Exact" and "Long" each leave one row, and
        // clearing restores both.
        search.setText("Exact");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("Long");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());
        // Ending on "Long" leaves Long Song alone at position 0 for the click below.
        search.setText("Long");

        row(list, 0).findViewById(R.id.cv_use_music).performClick();
        Dialog cut = ShadowDialog.getLatestDialog();
        assertTrue(cut.isShowing());
        assertEquals("Long Song.mp3", ((TextView) cut.findViewById(R.id.songName)).getText().toString());
        CrystalRangeSeekbar range = cut.findViewById(R.id.crystalRangeSeekbar);
        // Each touch moves whichever thumb is nearer, so the two touches set the start and the end
        // of the span.
        dragTo(range, 1200);
        dragTo(range, 4200);
        // dl_select starts the cut; the activity should then finish with the trimmed file.
        cut.findViewById(R.id.dl_select).performClick();
        assertReturnedTrimmedMusic(activity, song);
        // ffprobe measures the real output, with 0.3 s of tolerance for where the cut falls.
        assertEquals(3.0, seconds(new File(VideoEditorActivity.musicPath)), 0.3);   // 1 s to 4 s of the song
    }

    /** Drags the nearer thumb of the 60 s cut bar, laid out at one pixel a millisecond, to the given time. */
    private static void dragTo(CrystalRangeSeekbar range, int millis) {
        // The thumb is 10 dp converted to pixels; the bar is one thumb wider on each side than
        // 60000 px, so a time maps to x = thumb + millis, e.g. at density 1.0, 1200 ms is x =
        // 1210.
        float thumb = 10 * range.getResources().getDisplayMetrics().density;
        range.layout(0, 0, 60000 + Math.round(2 * thumb), 60);
        // Only an ACTION_DOWN is sent, at y 30, the middle of the 60 px height; no move or up
        // event follows.
        range.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, thumb + millis, 30, 0));
    }

    private static double seconds(File media) throws Exception {
        // Needs ffprobe on the test machine's PATH; csv=p=0 prints the bare duration in seconds,
        // and empty output makes parseDouble throw NumberFormatException.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", media.getPath()).start();
        return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
    }

    @Test
    public void forYouSongIsDownloadedThenTrimmed() {
        // Every file reports 5 s here, enough to cover the 3 s cut.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        MusicSelectionActivity activity = open();
        RecyclerView list = songList(activity, OnlineMusicFragment.class);
        // The two server songs arrive asynchronously, so the list is waited on before rows are
        // read.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Sunny Morning", ((TextView) row(list, 0).findViewById(R.id.tv_song_title)).getText().toString());
        assertEquals("Evening Calm", ((TextView) row(list, 1).findViewById(R.id.tv_song_title)).getText().toString());

        // Listening first downloads the song into files/.music.
        long fetched = server.log("call").stream().filter("GET /files/song_1.mp3"::equals).count();
        // A tap on the row body plays the song, which first needs it downloaded.
        row(list, 0).performClick();
        File download = new File(activity.getFilesDir(), ".music/Sunny Morning.mp3");
        // Waits both for the file and for the fetch dialog to close, so the download is complete
        // before the call count is read.
        TestSupport.idleUntil(() -> download.exists() && !ShadowDialog.getLatestDialog().isShowing());
        // Compares with the count taken before the tap, so fetches made by earlier tests don't
        // matter; exactly one new GET is expected.
        assertEquals(fetched + 1, server.log("call").stream().filter("GET /files/song_1.mp3"::equals).count());
        // With the file already downloaded, Use needs no further clicks for the activity to finish
        // with the cut.
        row(list, 0).findViewById(R.id.cv_use_music).performClick();
        assertReturnedTrimmedMusic(activity, download);
    }

    @Test
    public void forYouSongsPlayOneAtATimeAndALongOneIsCutInTheDialog() {
        File evening = new File(ApplicationProvider.getApplicationContext().getFilesDir(), ".music/Evening Calm.mp3");
        File sunny = new File(ApplicationProvider.getApplicationContext().getFilesDir(), ".music/Sunny Morning.mp3");
        // Only the downloaded Evening Calm file reports 60 s, others 5 s; the match is on the data
        // source built from that path, so it only applies once the app plays the downloaded file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(source.equals(DataSource.toDataSource(evening.getPath())) ? 60000 : 5000, 0));
        MusicSelectionActivity activity = open();
        RecyclerView list = songList(activity, OnlineMusicFragment.class);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The cast exposes the adapter's mediaPlayer field, which the test watches.
        AudioCutAdapter2 songs = (AudioCutAdapter2) list.getAdapter();

        // Use before listening: the minute-long song is fetched, plays, and its cut stops at 3 s.
        row(list, 1).findViewById(R.id.cv_use_music).performClick();
        // The dialog is ready only once the download finishes and the seek bar is inflated.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.crystalRangeSeekbar) != null);
        Dialog cut = ShadowDialog.getLatestDialog();
        assertEquals("Evening Calm", ((TextView) cut.findViewById(R.id.songName)).getText().toString());
        // Keeps this player to check later that it was released when another song starts.
        MediaPlayer first = songs.mediaPlayer;
        assertTrue(first.isPlaying());
        // Advancing the main looper by 4 s lets playback reach and stop at the cut's 3 s end,
        // within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(first.isPlaying());
        assertEquals(3000, first.getCurrentPosition(), 100);
        cut.findViewById(R.id.cancel).performClick();

        // The paused song is let go; the next one plays from its downloaded file.
        row(list, 0).performClick();
        // A new player object replaces the first when another song is tapped.
        TestSupport.idleUntil(() -> songs.mediaPlayer != first);
        // END is the state after release, so the first player was let go rather than just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(DataSource.toDataSource(sunny.getPath()), shadowOf(songs.mediaPlayer).getDataSource());
        assertTrue(songs.mediaPlayer.isPlaying());
    }

    /** Writes an AAC song, which a copy into an .mp3 file cannot take. */
    private static void aacSong(File file) throws Exception {
        // ffmpeg must be on PATH; it writes a 6 s generated sine tone as AAC in an MP4 container
        // under whatever name it is given, and a non-zero exit fails the test.
        file.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=6", "-c:a", "aac", "-f", "mp4", file.getPath()).start().waitFor());
    }

    @Test
    public void songsThatCannotBeFetchedOrCutSaySo() throws Exception {
        File voice = new File(Environment.getExternalStorageDirectory(), "Music/Voice.m4a");
        aacSong(voice);
        // Puts AAC data where the downloaded For You song is looked for, so that song is found
        // already downloaded but its cut fails.
        aacSong(new File(ApplicationProvider.getApplicationContext().getFilesDir(), ".music/Sunny Morning.mp3"));
        seedSongs(new Object[]{"Voice.m4a", 1, voice.getPath(), 60000L});
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The second entry is the one whose fetch the test expects to fail; the previous song list
        // is kept and restored in finally so later tests see it.
        JsonElement songs = server.replace("songs", JsonParser.parseString("[{song_id: 1, song_name: 'Sunny Morning', song_duration: 60, freq: 440}, {song_id: 9, song_name: 'Lost Song', song_duration: 5, freq: 440}]"));
        try {
            MusicSelectionActivity activity = open();
            RecyclerView list = songList(activity, OnlineMusicFragment.class);
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            row(list, 1).performClick();
            Dialog fetching = ShadowDialog.getLatestDialog();
            // The fetch dialog closing marks the end of the failed download.
            TestSupport.idleUntil(() -> !fetching.isShowing());
            assertEquals("Unable to download this song.", ShadowToast.getTextOfLatestToast());

            row(list, 0).findViewById(R.id.cv_use_music).performClick();
            assertCutFails(activity, ShadowDialog.getLatestDialog());

            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
            row(songList(activity, OfflineMusicFragment.class), 0).findViewById(R.id.cv_use_music).performClick();
            assertCutFails(activity, ShadowDialog.getLatestDialog());
        } finally {
            server.replace("songs", songs);
        }
    }

    /**
     * Toasts are reset first so an earlier toast, such as the download failure, cannot satisfy the
     * wait below.
     */
    private static void assertCutFails(MusicSelectionActivity activity, Dialog cut) {
        ShadowToast.reset();
        cut.findViewById(R.id.dl_select).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to trim this song.", ShadowToast.getTextOfLatestToast());
        // After a failed cut the spinner is hidden, the dialog stays open and the activity does
        // not finish.
        assertEquals(View.INVISIBLE, cut.findViewById(R.id.loading_cutter).getVisibility());
        assertTrue(cut.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel closes the dialog so the next step starts with none open.
        cut.findViewById(R.id.cancel).performClick();
    }

    @Test
    public void songListsOpenWhenTheAdsConfigIsEmpty() throws Exception {
        TestSupport.awaitCalls();   // the app's own start-up ads request
        // An empty ads array replaces the ads config for this test only; finally puts the old one
        // back.
        JsonElement ads = server.replace("ads", new JsonArray());
        long asked = server.log("call").stream().filter(c -> c.startsWith("GET /ads.php")).count();
        try {
            MusicSelectionActivity activity = open();
            RecyclerView list = songList(activity, OnlineMusicFragment.class);
            TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);
            // Lets pending calls be logged before the ads requests are counted.
            TestSupport.awaitCalls();
            // Exactly two ads requests are expected while this screen opens.
            assertEquals(asked + 2, server.log("call").stream().filter(c -> c.startsWith("GET /ads.php")).count());
        } finally {
            server.replace("ads", ads);
        }
    }

    @Test
    public void forYouShowsNoSongsWhenTheServerIsUnreachable() {
        // The API base is pointed at a local port with no server, so every request fails.
        System.setProperty("mvid.api.base", "http://127.0.0.1:1/");
        try {
            MusicSelectionActivity activity = open();
            View page = (View) songList(activity, OnlineMusicFragment.class).getParent();
            // The progress bar going GONE marks the end of loading; only then is the no-result
            // view checked.
            TestSupport.idleUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_NoResult).getVisibility());
        } finally {
            // Points the app back at the replacement server.
            server.pointSettings();
        }
    }
}
