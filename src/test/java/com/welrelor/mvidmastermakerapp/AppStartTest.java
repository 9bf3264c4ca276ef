/*
 * Robolectric tests of app start-up. They check that MyApplication.onCreate builds the video cache
 * and clears the cache folder by size. They also check where OneSignal notification opens are
 * routed: a browser view, the splash with status, preview or category extras, or the main screen.
 * open drives one notification, and sized makes files of an exact length.
 */
package com.welrelor.mvidmastermakerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.onesignal.OneSignal;
import com.welrelor.mvidmastermakerapp.activity.MainActivity;
import com.welrelor.mvidmastermakerapp.activity.SplashActivity;
import com.welrelor.mvidmastermakerapp.helper.AppHelper;
import com.welrelor.mvidmastermakerapp.model.VideoModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void setupBuildsCacheAndWipesCacheDirOnlyFromThreshold() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        File nested = new File(app.getCacheDir(), "exo/a");
        nested.mkdirs();
        File big = new File(nested, "1.0.0.exo");
        // The two setups differ by one byte in total. This one (100207767 + 10 bytes) leaves the
        // files in place, while the next, with one extra byte, makes onCreate clear the cache
        // folder.
        sized(big, 100207767);
        File other = new File(app.getCacheDir(), "blankimage.jpg");
        sized(other, 10);

        // Cleared first, so assertNotNull proves that onCreate built a new cache.
        MyApplication.videoCache = null;
        app.onCreate();
        assertNotNull(MyApplication.videoCache);
        assertTrue(big.exists() && other.exists());

        sized(new File(app.getCacheDir(), "2.0.0.exo"), 1);
        MyApplication.videoCache = null;
        app.onCreate();
        assertNotNull(MyApplication.videoCache);
        // Clearing removes nested folders as well: the whole exo tree is gone, not just its files.
        assertFalse(other.exists() || new File(app.getCacheDir(), "exo").exists());
    }

    @Test
    public void openedNotificationRoutesByUrlAndCategory() throws Exception {
        TestSupport.server();
        // Relative paths in notification data come back prefixed with this base.
        String base = System.getProperty("mvid.api.base");

        // A URL with no data is opened as a plain ACTION_VIEW on that URL.
        Intent web = open("http://127.0.0.1/offer", null);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/offer", web.getDataString());

        Intent status = open(null, new JSONObject().put("catName", "direct").put("type", "video").put("video_id", 3));
        assertEquals(SplashActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(3, status.getIntExtra("videoId", 0));
        assertTrue(status.getBooleanExtra("status", false) && status.getBooleanExtra("notify", false));

        // Number fields arrive as strings and are parsed, so "7" becomes views 7 and "1" becomes
        // premium 1.
        Intent preview = open(null, new JSONObject().put("catName", "direct").put("type", "template").put("id", "103")
                .put("title", "Love_Story").put("video_zip", "files/Love_Story.zip").put("video_url", "files/preview_103.mp4")
                .put("views", "7").put("created", "2").put("premium", "1"));
        assertEquals(SplashActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.hasExtra("preview"));
        VideoModel video = AppHelper.video;
        assertEquals("103", video.getId());
        assertEquals(1, video.getPremium());
        assertEquals(7, video.getViews());
        assertEquals(base + "files/Love_Story.zip", video.getVideo_zip());
        assertEquals(base + "files/preview_103.mp4", video.getVideo_link());

        // An empty URL is not opened as a link; a catName other than direct routes to a category
        // search.
        Intent category = open("", new JSONObject().put("catName", "Love"));
        assertEquals(SplashActivity.class.getName(), category.getComponent().getClassName());
        assertTrue(category.hasExtra("category"));
        assertEquals("Love", category.getStringExtra("tag_search"));

        // Without a catName, the type alone sends the notification to MainActivity with notify
        // set.
        Intent main = open(null, new JSONObject().put("type", "video"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("notify", false));
    }

    @Test
    public void notificationWithBadNumbersOrNoDataOpensNothing() throws Exception {
        TestSupport.server();
        VideoModel before = AppHelper.video;
        // A non-numeric views value makes the whole notification open nothing, and AppHelper.video
        // is left untouched.
        assertNull(open(null, new JSONObject().put("catName", "direct").put("id", "104").put("title", "Sweet_Memories")
                .put("views", "many").put("created", "2").put("premium", "0")));
        assertNull(open(null, new JSONObject().put("catName", "direct").put("id", "104")));
        assertSame(before, AppHelper.video);
        assertNull(open(null, null));
    }

    private static Intent open(String url, JSONObject data) {
        // Idling the main looper runs the posted work before the next started activity is read;
        // that read gives null when nothing was started.
        OneSignal.openNotification(url, data);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void sized(File file, long length) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly length bytes without writing them, and "rw" mode
            // creates the file if it is absent.
            f.setLength(length);
        }
    }
}
