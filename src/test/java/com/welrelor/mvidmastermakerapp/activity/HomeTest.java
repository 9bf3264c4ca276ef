/*
 * Drives MainActivity and its home feed against the test server from TestSupport, whose "call" log
 * records each POST so requests can be counted by path and JSON fragment. Tests change the feed by
 * pointing the "mvid.api.base" system property elsewhere or by swapping a server section with
 * replace(). Each swap is restored in a finally block, and tearDown calls pointSettings after
 * every test. Asynchronous loads are awaited with TestSupport.idleUntil and idleFor on the main
 * looper. The last two tests build SliderAdapter and VideoWithAdsAdapter on a bare Activity to
 * check banner link routing and card title cleanup.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.smarteist.autoimageslider.SliderView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.adapter.SliderAdapter;
import com.welrelor.mvidmastermakerapp.adapter.VideoWithAdsAdapter;
import com.welrelor.mvidmastermakerapp.favorite.FavoriteDatabase;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.SliderItem;
import com.welrelor.mvidmastermakerapp.model.VideoModel;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import replacement.server.ReplacementServer;

/** Jobs 5-9: MainActivity, its HomeFragment feed, category, banner and template cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Shared with calls() and the tests that swap server data or read its base URL.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        // pointSettings undoes a redirected mvid.api.base, which the error test depends on, so a
        // test that fails midway cannot leave the next one pointed at a missing path.
        server.pointSettings();
    }

    @Test
    public void firstLaunchCopiesBlankImageAsksPermissionsShowsDisclaimerAndHint() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up work posted to the main looper run before the asset copy and dialogs
        // are checked.
        idleFor(100);
        try (InputStream in = home.getAssets().open("blankimage.jpg")) {
            // The copy in the cache directory must match the bundled asset byte for byte.
            assertArrayEquals(IOUtils.toByteArray(in), Files.readAllBytes(new File(home.getCacheDir(), "blankimage.jpg").toPath()));
        }
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_MEDIA_IMAGES));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.iv_close).performClick();
        assertFalse(disclaimer.isShowing());
        // The hint toast is checked only after the disclaimer has been closed.
        assertTrue(ShadowToast.showedToast("Save Status!\nDownload Status & Stories From Instagram, Facebook & Whatsapp"));

        SwitchCompat tapSound = home.findViewById(R.id.tap_sound_switch);
        // The switch starts checked on a fresh install. Reading back with default true means the
        // later assertion passes only if false was really written under "tap_Tag".
        assertTrue(tapSound.isChecked());
        tapSound.performClick();
        assertFalse(prefs().getBoolean("tap_Tag", true));

        // The dialog count and toast state are recorded, so a second launch that adds neither
        // proves the disclaimer and hint appear only on first launch.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ShadowToast.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(0, ShadowToast.shownToastCount());
        // The second launch reads the stored false. Reading back with default false below proves
        // that true was written, not just that the key is absent.
        assertFalse(((SwitchCompat) again.findViewById(R.id.tap_sound_switch)).isChecked());
        ((SwitchCompat) again.findViewById(R.id.tap_sound_switch)).performClick();
        assertTrue(prefs().getBoolean("tap_Tag", false));
    }

    @Test
    public void drawerAndBarOpenTheirScreensAndBackClosesDrawerOrAsksBeforeExit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        // Intents started during start-up are dropped, so each getNextStartedActivity below
        // belongs to its own click.
        shadowOf(home).clearNextStartedActivities();
        // Each row holds the view id, the expected activity, and the intent's extras keys joined
        // with commas, or null when there are no extras. For example, ll_tc opens PrivacyActivity
        // with the single key "tc".
        Object[][] links = {
                {R.id.ll_my_video_nav, AlbumActivity.class, null},
                {R.id.ll_my_favourite, FavouriteActivity.class, null},
                {R.id.ll_privacy_policy, PrivacyActivity.class, null},
                {R.id.ll_tc, PrivacyActivity.class, "tc"},
                {R.id.ll_dmca, PrivacyActivity.class, "dmca"},
                {R.id.searchBar, SearchViewActivity.class, null},
                {R.id.la_status_saver, StatusSaverActivity.class, null}};
        for (Object[] link : links) {
            home.findViewById((Integer) link[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            assertEquals(link[2], next.getExtras() == null ? null : String.join(",", next.getExtras().keySet()));
        }
        home.findViewById(R.id.ll_rate_app).performClick();
        // The rate link opens the store's market URL for the app's own package id.
        assertEquals("market://details?id=com.welrelor.mvidmastermakerapp", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ll_share_app).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());

        home.findViewById(R.id.menu).performClick();
        // After the menu click the drawer is slid open at GravityCompat.END; back then first
        // closes the drawer without showing exitDialog.
        settle(home.drawerLayout);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.END));
        home.onBackPressed();
        settle(home.drawerLayout);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.END));
        assertFalse(home.exitDialog.isShowing());
        // With the drawer shut, back shows the exit dialog: no dismisses it and keeps the
        // activity, yes finishes it.
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(home.exitDialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeFeedShowsBannersCategoriesAndTemplateCardsPagesAndRefreshes() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.all_category), videos = home.findViewById(R.id.all_videos);
        SliderView slider = home.findViewById(R.id.imageSlider);
        // Categories, templates and banners load separately from the server, so all three are
        // awaited before anything is read.
        TestSupport.idleUntil(() -> categories.getAdapter() != null && videos.getAdapter() != null && slider.getChildCount() > 0);
        idleFor(50);
        shadowOf(home).clearNextStartedActivities();
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar1).getVisibility());
        // The first banner's category "Birthday" opens the search screen.
        slider.getChildAt(0).performClick();
        assertSearch("Birthday", shadowOf(home).getNextStartedActivity());

        // page 1 newest first: 106, 104, ad slot, 102, 103
        assertEquals(5, videos.getAdapter().getItemCount());
        // View type 0 at position 2 is the ad slot placed among the template cards.
        assertEquals(0, videos.getAdapter().getItemViewType(2));
        View summer = holder(videos, 0);
        assertEquals("Summer Trip", ((TextView) summer.findViewById(R.id.video_name)).getText().toString());
        assertEquals(View.GONE, summer.findViewById(R.id.ivPremium).getVisibility());
        // Opens the same "mvid" database to see that the heart toggles the row: isFavorite gives 1
        // after the first click and 0 after the second.
        FavoriteDatabase db = Room.databaseBuilder(home, FavoriteDatabase.class, "mvid").allowMainThreadQueries().build();
        summer.findViewById(R.id.favorite).performClick();
        assertEquals(1, db.favoriteDao().isFavorite(106));
        summer.findViewById(R.id.favorite).performClick();
        assertEquals(0, db.favoriteDao().isFavorite(106));
        db.close();
        // Tapping the thumbnail stores template 106 in AppHelper.video and opens the preview.
        tap(summer.findViewById(R.id.video_thumb));
        assertEquals("106", AppHelper.video.getId());
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Position 4 is template 103, counting the ad slot, and it carries the premium badge.
        View love = holder(videos, 4);
        assertEquals("Love Story", ((TextView) love.findViewById(R.id.video_name)).getText().toString());
        assertEquals(View.VISIBLE, love.findViewById(R.id.ivPremium).getVisibility());

        // Page-2 requests are compared with the count before scrolling, so entries left in the log
        // by earlier tests don't affect it. Scrolling to the end loads page 2, taking the list
        // from 5 to 7 items.
        int pageTwo = calls("/templates.php", "\"page\":2");
        videos.scrollBy(0, 10000);
        idleFor(200);
        TestSupport.idleUntil(() -> videos.getAdapter().getItemCount() == 7);
        assertTrue(calls("/templates.php", "\"page\":2") > pageTwo);

        // A refresh replaces the adapter rather than updating it, so the new one is detected by
        // identity. It starts again at page 1: 5 items with "Summer Trip" first.
        RecyclerView.Adapter<?> paged = videos.getAdapter();
        pull(home.findViewById(R.id.refreshLayout));
        TestSupport.idleUntil(() -> videos.getAdapter() != paged);
        assertEquals(5, videos.getAdapter().getItemCount());
        assertEquals("Summer Trip", ((TextView) holder(videos, 0).findViewById(R.id.video_name)).getText().toString());

        // a tapped category opens its search, and later pages of this grid stay on the latest
        assertEquals(Arrays.asList("Birthday", "Love", "Travel"), TestSupport.texts(categories));
        // Position 1 is "Love", and tapping it opens the search with that tag.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSearch("Love", shadowOf(home).getNextStartedActivity());
        // Waits until any page-2 request arrives, then requires exactly one more of them to carry
        // "cat":"Latest".
        int latestTwo = calls("/templates.php", "\"cat\":\"Latest\",\"page\":2"), anyTwo = calls("/templates.php", "\"page\":2");
        videos.scrollBy(0, 10000);
        idleFor(200);
        TestSupport.idleUntil(() -> calls("/templates.php", "\"page\":2") > anyTwo);
        assertEquals(latestTwo + 1, calls("/templates.php", "\"cat\":\"Latest\",\"page\":2"));
    }

    @Test
    public void homeFeedServerErrorShowsNoDataAndOfflineShowsOnlyTheAnimation() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = home.findViewById(R.id.all_videos);
        TestSupport.idleUntil(() -> videos.getAdapter() != null);
        // Pointing the API base at a missing path makes the next page fail: a toast is shown and
        // the list keeps its 5 items.
        System.setProperty("mvid.api.base", server.baseUrl() + "missing/");
        videos.scrollBy(0, 10000);
        idleFor(200);
        TestSupport.idleUntil(() -> ShadowToast.showedToast("No video found"));
        assertEquals(5, videos.getAdapter().getItemCount());
        // a failed page does not stop paging: the next scroll asks for that page again
        server.pointSettings();
        // Scrolling up and then back down reaches the end again, which fires the page request a
        // second time now that the server answers.
        videos.scrollBy(0, -10000);
        videos.scrollBy(0, 10000);
        idleFor(200);
        TestSupport.idleUntil(() -> videos.getAdapter().getItemCount() == 7);

        System.setProperty("mvid.api.base", server.baseUrl() + "missing/");
        // A new activity whose first load fails shows the "No Data found" toast and the no_data
        // view, and hides progreee.
        MainActivity broken = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("No Data found") && broken.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, broken.findViewById(R.id.progreee).getVisibility());
        // Port 1 on loopback refuses the connection; the only check is that the progress view is
        // hidden again.
        System.setProperty("mvid.api.base", "http://127.0.0.1:1/");
        MainActivity unreachable = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> unreachable.findViewById(R.id.progreee).getVisibility() == View.GONE);
        server.pointSettings();

        // With no active network, the feed sends no template or category request, leaves the grid
        // without an adapter and shows animationView. The banner slider still fills.
        shadowOf(ApplicationProvider.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int templates = calls("/templates.php", ""), categories = calls("/categories.php", "");
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        SliderView slider = offline.findViewById(R.id.imageSlider);
        TestSupport.idleUntil(() -> slider.getChildCount() > 0);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.animationView).getVisibility());
        assertNull(((RecyclerView) offline.findViewById(R.id.all_videos)).getAdapter());
        assertEquals(templates, calls("/templates.php", ""));
        assertEquals(categories, calls("/categories.php", ""));
    }

    @Test
    public void emptyBannerListShowsTheToolbar() {
        // replace returns the previous section, which finally puts back so later tests get banners
        // again.
        JsonElement banners = server.replace("banners", new JsonArray());
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // sliderProgress turning GONE marks the end of the banner load; with no banners,
            // toolbar1 stays visible.
            TestSupport.idleUntil(() -> home.findViewById(R.id.sliderProgress).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar1).getVisibility());
        } finally {
            server.replace("banners", banners);
        }
    }

    @Test
    public void emptyAdsConfigLeavesHomeAndItsExitDialogWithoutAds() throws Exception {
        TestSupport.awaitCalls();   // the app's own start-up ads request
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits for the launch's requests before pressing back, so the empty ads answer has
            // arrived when the exit dialog's ad placeholder is checked.
            TestSupport.awaitCalls();
            home.onBackPressed();
            assertTrue(home.exitDialog.isShowing());
            assertEquals(0, ((FrameLayout) home.exitDialog.findViewById(R.id.fl_adplaceholder)).getChildCount());
        } finally {
            server.replace("ads", ads);
        }
    }

    @Test
    public void bannerLinksOpenStoreQuizViewCustomTabOrCategorySearch() {
        // A plain Activity is enough as the host, since clickBanner builds its own slider.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("market://details?id=a.b&hl=en", clickBanner(activity, "https://play.google.com/store/apps/details?id=a.b&hl=en", "Love").getDataString());
        // The quiz link starts ACTION_VIEW with type text/plain.
        Intent quiz = clickBanner(activity, "https://quiz.qureka.com/play", null);
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals("text/plain", quiz.getType());
        // Other http URLs open in a custom tab, marked by EXTRA_SESSION, even when a category is
        // set.
        Intent tab = clickBanner(activity, "http://127.0.0.1/offer", "Love");
        assertEquals("http://127.0.0.1/offer", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // A URL that is not http goes to the search for the banner's category, and a banner with
        // neither URL nor category starts nothing.
        assertSearch("Travel", clickBanner(activity, "offer", "Travel"));
        assertNull(clickBanner(activity, null, null));
    }

    @Test
    public void cardTitlesDropDigitsUnderscoresBooAndATrailingLoneV() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Raw and expected titles: "boo_love_song_12_v" loses boo, the digits, the underscores and
        // the lone v to give "Love Song". "nav_v2" gives "Nav", and "Dev" keeps its v because it
        // is not a separate part.
        String[][] titles = {{"boo_love_song_12_v", "Love Song"}, {"nav_v2", "Nav"}, {"Dev", "Dev"}, {"travel_diary", "Travel Diary"}};
        ArrayList<VideoModel> list = new ArrayList<>();
        for (String[] title : titles) {
            VideoModel video = new VideoModel();
            video.setId(String.valueOf(list.size() + 1));
            video.setTitle(title[0]);
            video.setVideoThumb(server.baseUrl() + "files/thumb_101.jpg");
            list.add(video);
        }
        // The adapter is used directly: each position gets its own view type, holder and bind
        // through a RecyclerView parent with a layout manager.
        VideoWithAdsAdapter adapter = new VideoWithAdsAdapter(activity, list);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        for (int i = 0; i < titles.length; i++) {
            VideoWithAdsAdapter.VideoAdViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            assertEquals(titles[i][1], ((TextView) holder.itemView.findViewById(R.id.video_name)).getText().toString().trim());
        }
    }

    /**
     * Wraps one SliderItem in a single-item SliderAdapter and clicks the first child. It returns
     * the intent that click started, or null if none.
     */
    private static Intent clickBanner(Activity activity, String url, String category) {
        SliderItem item = new SliderItem();
        item.setSliderUrl(url);
        item.setSliderCategory(category);
        SliderView slider = new SliderView(activity);
        slider.setSliderAdapter(new SliderAdapter(activity, Collections.singletonList(item)));
        slider.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertSearch(String tag, Intent intent) {
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getStringExtra("tag_search"));
    }

    /**
     * Counts logged calls that start with "POST " plus the path and contain the body fragment. An
     * empty fragment counts every POST to that path.
     */
    private int calls(String path, String body) {
        return (int) server.log("call").stream().filter(c -> c.startsWith("POST " + path) && c.contains(body)).count();
    }

    /**
     * Scrolls first so a holder exists for positions that were off screen, then idles 50 ms for
     * the layout.
     */
    private static View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idleFor(400);
    }

    /**
     * Calls the layout's private mListener directly to skip the swipe gesture. This depends on
     * SwipeRefreshLayout keeping that field name.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The drawer slides in computeScroll, which only drawing calls. */
    private static void settle(View view) {
        // Thirty rounds of computeScroll with 20 ms idles give the drawer 600 ms to finish
        // sliding.
        for (int i = 0; i < 30; i++) {
            view.computeScroll();
            idleFor(20);
        }
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The private "mvid_prefs" file holds the tap sound flag under "tap_Tag".
     */
    private static android.content.SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("mvid_prefs", Context.MODE_PRIVATE);
    }
}
