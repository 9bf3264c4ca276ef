/*
 * Drives SearchViewActivity's three sections, SearchActivity's paged results and its song-request
 * dialog against the replacement server. Several tests repoint the API base through the
 * mvid.api.base property or turn rewarded-ad test fill on, and tearDown undoes both. calls counts
 * logged server calls by prefix and body text; tests compare counts taken before and after an
 * action rather than absolute numbers. The open, holder and idleFor helpers start a results
 * screen, bind a row and advance the main looper clock.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.adapter.VideoWithAdsAdapter;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import replacement.server.ReplacementServer;

/** Jobs 10-12: SearchViewActivity's sections, SearchActivity's results and its song request. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // Points the app back at the replacement server after tests that moved the API base.
        server.pointSettings();
        // Rewarded ads should not fill unless a test turns it on, as the song-request test does.
        RewardedAd.setTestFill(false);
    }

    @Test
    public void searchStartShowsThreeSectionsOpensMoreAndPreviewAndSearchesTypedText() throws Exception {
        SearchViewActivity start = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        RecyclerView sections = start.findViewById(R.id.recyclerview);
        // Sections load asynchronously; the adapter may still be null at first.
        TestSupport.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder latest = null;
        HashSet<String> titles = new HashSet<>();
        // Section order is not asserted: titles go into a set and the Latest row is kept for the
        // clicks below.
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = holder(sections, i);
            String title = ((TextView) row.itemView.findViewById(R.id.itemTitle)).getText().toString();
            titles.add(title);
            latest = title.equals("Latest") ? row : latest;
        }
        assertEquals(new HashSet<>(Arrays.asList("Latest", "Trending", "Most Viewed")), titles);
        // More opens SearchActivity with the section title as the search term.
        latest.itemView.findViewById(R.id.moreClick).performClick();
        assertSearch("Latest", shadowOf(start).getNextStartedActivity());
        RecyclerView videos = latest.itemView.findViewById(R.id.recycler_view_list);
        assertEquals(4, videos.getAdapter().getItemCount());
        // Tapping the first video sets AppHelper.video, expected to be id 106, and starts the
        // preview.
        HomeTest.tap(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_click));
        assertEquals("106", AppHelper.video.getId());
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        EditText search = start.findViewById(R.id.search_bar_edit_text);
        // Searching with empty text only shows the enter-keyword toast and starts nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(start.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        search.setText("Love");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearch("Love", shadowOf(start).getNextStartedActivity());

        // Waiting on a different adapter object shows the refresh really reloaded the sections.
        RecyclerView.Adapter<?> before = sections.getAdapter();
        HomeTest.pull(start.findViewById(R.id.swipeRefreshLayout));
        idleFor(200);
        TestSupport.idleUntil(() -> sections.getAdapter() != before && sections.getAdapter().getItemCount() == 3);
    }

    @Test
    public void searchStartStopsItsSpinnerAndSaysSoWhenTheServerIsDown() throws Exception {
        int closed;
        // Binding port 0 gets a free port; closing it leaves nothing listening there, so requests
        // fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("mvid.api.base", "http://127.0.0.1:" + closed + "/");
        SearchViewActivity start = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("No Data found"));
        // A failed load must stop the refresh spinner and show the not-found view.
        assertFalse(((SwipeRefreshLayout) start.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_not_found).getVisibility());
    }

    @Test
    public void searchStartShowsItsSectionsWhenTheAdsConfigIsEmpty() {
        // Counted before the ads config changes, so only calls made by this screen are compared
        // below.
        int adsCalls = calls("GET /ads.php", "");
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            SearchViewActivity start = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
            RecyclerView sections = start.findViewById(R.id.recyclerview);
            TestSupport.idleUntil(() -> calls("GET /ads.php", "") >= adsCalls + 3);
            // The answer reaches the main looper shortly after the server logs the call.
            long answered = System.currentTimeMillis() + 500;
            // Keeps idling for the 500 ms wall-clock margin.
            TestSupport.idleUntil(() -> System.currentTimeMillis() > answered);
            assertEquals(3, sections.getAdapter().getItemCount());
        } finally {
            server.replace("ads", ads);
        }
    }

    @Test
    public void searchResultsLoadFirstPageThenSearchedPagesAndRefresh() throws Exception {
        // Leading space in the term: the label keeps it, but the request body must carry "Latest"
        // without it.
        int first = calls("POST /templates.php", "\"search\":\"Latest\",\"page\":1");
        SearchActivity results = open(" Latest");
        RecyclerView videos = results.findViewById(R.id.all_videos);
        assertEquals(" Latest", ((TextView) results.findViewById(R.id.searched_term)).getText().toString());
        TestSupport.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 4);
        assertEquals(first + 1, calls("POST /templates.php", "\"search\":\"Latest\",\"page\":1"));
        // The first page comes from templates.php, later pages from search.php.
        int searched = calls("POST /search.php", "\"search\":\"Latest\",\"page\":2");
        // Scrolling far past the end triggers the page-2 request, which adds two videos to the
        // four.
        videos.scrollBy(0, 10000);
        idleFor(200);
        TestSupport.idleUntil(() -> videos.getAdapter().getItemCount() == 6);
        assertEquals(searched + 1, calls("POST /search.php", "\"search\":\"Latest\",\"page\":2"));

        RecyclerView.Adapter<?> paged = videos.getAdapter();
        HomeTest.pull(results.findViewById(R.id.refreshLayout));
        idleFor(200);
        // A refresh replaces the adapter and drops back to the first four videos.
        TestSupport.idleUntil(() -> videos.getAdapter() != paged);
        assertEquals(4, videos.getAdapter().getItemCount());
    }

    @Test
    public void refreshOfResultsOpenedOfflineLoadsTheFirstPage() throws Exception {
        ConnectivityManager network = ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the screen open offline: animation shown, no adapter set.
        shadowOf(network).setActiveNetworkInfo(null);
        SearchActivity results = open("Latest");
        RecyclerView videos = results.findViewById(R.id.all_videos);
        assertEquals(View.VISIBLE, results.findViewById(R.id.animationView).getVisibility());
        assertNull(videos.getAdapter());
        shadowOf(network).setActiveNetworkInfo(online);
        HomeTest.pull(results.findViewById(R.id.refreshLayout));
        idleFor(200);
        // After the network returns, a pull loads the first page.
        TestSupport.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aResultWithoutThumbnailIsShown() {
        SearchActivity results = open("Latest");
        RecyclerView videos = results.findViewById(R.id.all_videos);
        TestSupport.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 4);
        VideoModel bare = new VideoModel();
        bare.setId("105");
        bare.setTitle("Plain_Video");
        ((VideoWithAdsAdapter) videos.getAdapter()).setVideos(new ArrayList<>(Collections.singletonList(bare)));
        idleFor(50);
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        // Underscores in the title are shown as spaces.
        assertEquals("Plain Video", ((TextView) row.findViewById(R.id.video_name)).getText().toString().trim());
    }

    @Test
    public void searchResultsShowNoDataWhenEmptyAndToastsOnFailures() throws Exception {
        SearchActivity empty = open("zzz");
        TestSupport.idleUntil(() -> ((RecyclerView) empty.findViewById(R.id.all_videos)).getAdapter() != null);
        // An empty result for "zzz" shows the no-data view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Same closed-port trick as above, so the search fails with a toast.
        System.setProperty("mvid.api.base", "http://127.0.0.1:" + closed + "/");
        SearchActivity down = open("Love");
        TestSupport.idleUntil(() -> ShadowToast.showedToast("Not found"));
        assertEquals(View.VISIBLE, down.findViewById(R.id.no_data).getVisibility());
        server.pointSettings();

        SearchActivity later = open("Latest");
        RecyclerView videos = later.findViewById(R.id.all_videos);
        TestSupport.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 4);
        // A base under a missing path makes the page-2 request fail while the first page stays at
        // four.
        System.setProperty("mvid.api.base", server.baseUrl() + "missing/");
        videos.scrollBy(0, 10000);
        idleFor(200);
        TestSupport.idleUntil(() -> ShadowToast.showedToast("No More videos Found"));
        assertEquals(4, videos.getAdapter().getItemCount());
    }

    @Test
    public void songRequestNeedsNameAndSongThenAnEarnedRewardBeforeItIsSent() throws Exception {
        SearchActivity results = open("Love");
        // adsModel is private; reflection waits until it is loaded, before the dialog depends on
        // it.
        Field ads = SearchActivity.class.getDeclaredField("adsModel");
        ads.setAccessible(true);
        TestSupport.idleUntil(() -> {
            try {
                return ads.get(results) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        results.findViewById(R.id.requestSong).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View submit = dialog.findViewById(R.id.submit);
        // Validation checks the name first, then the song name.
        submit.performClick();
        assertEquals("Please Enter your name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.userName)).setText("Asha");
        submit.performClick();
        assertEquals("Please Enter Your Song Name", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.songName)).setText("Sunny Morning");
        // Counted before submitting so the one new request can be found by index.
        int requests = server.log("request").size();

        submit.performClick();
        // Without a filled rewarded ad the request is not sent and the dialog closes.
        TestSupport.idleUntil(() -> ShadowToast.showedToast("Ad Not Loaded"));
        assertFalse(dialog.isShowing());

        RewardedAd.setTestFill(true);
        results.findViewById(R.id.requestSong).performClick();
        // Reuses the submit view, so this relies on requestSong showing the same dialog again.
        submit.performClick();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("Request Successful"));
        assertTrue(ShadowToast.showedToast("Congratulations, You unlocked it"));
        assertFalse(dialog.isShowing());
        assertEquals(requests + 1, server.log("request").size());
        // The logged request starts with the entered name and song joined by bars, then an empty
        // field.
        assertTrue(server.log("request").get(requests).startsWith("Asha|Sunny Morning||"));
    }

    @Test
    public void songRequestWithAnEmptyAdsConfigAsksToTryLater() throws Exception {
        TestSupport.awaitCalls();   // the app's own start-up ads request
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            SearchActivity results = open("Love");
            TestSupport.awaitCalls();
            results.findViewById(R.id.requestSong).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.userName)).setText("Asha");
            ((EditText) dialog.findViewById(R.id.songName)).setText("Sunny Morning");
            dialog.findViewById(R.id.submit).performClick();
            // With an empty ads config the submit answers with a try-later toast at once.
            assertEquals("Please Try Again Later", ShadowToast.getTextOfLatestToast());
        } finally {
            server.replace("ads", ads);
        }
    }

    private SearchActivity open(String term) {
        // The term goes in the tag_search extra, which SearchActivity reads.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class).putExtra("tag_search", term);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private int calls(String start, String body) {
        // A call counts when it starts with the prefix and contains the body text anywhere; an
        // empty body matches every call with that prefix.
        return (int) server.log("call").stream().filter(c -> c.startsWith(start) && c.contains(body)).count();
    }

    private static void assertSearch(String tag, Intent intent) {
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getStringExtra("tag_search"));
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Scrolling then idling 50 ms gets the row bound; the result can still be null if it was
        // not laid out.
        list.scrollToPosition(position);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock, running anything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
