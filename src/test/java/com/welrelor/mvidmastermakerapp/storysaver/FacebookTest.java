/*
 * Robolectric tests cover FacebookActivity's link checks and the download of a Facebook video
 * page, reached through JVM proxy properties pointed at the test server. They also cover the
 * stories flow from FBLoginActivity's cookie login through the bucket list and
 * FBStoryDetailsActivity to logout. InstagramTest's helpers type a link and press download, and
 * count or fetch RecyclerView rows. Proxy properties are set inside try and cleared in finally so
 * they do not reach other tests.
 */
package com.welrelor.mvidmastermakerapp.storysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    private FacebookActivity open() {
        return Robolectric.buildActivity(FacebookActivity.class).setup().get();
    }

    /** Points the JVM's proxy settings (scheme "http" or "https") at the replacement server. */
    private static void proxy(String scheme) {
        System.setProperty(scheme + ".proxyHost", "127.0.0.1");
        // The port is taken from the mvid.api.base URL, so requests to any host go to that server.
        System.setProperty(scheme + ".proxyPort", String.valueOf(URI.create(System.getProperty("mvid.api.base")).getPort()));
    }

    private static void clearProxy(String scheme) {
        System.clearProperty(scheme + ".proxyHost");
        System.clearProperty(scheme + ".proxyPort");
    }

    @Test
    public void linkChecks() {
        TestSupport.server();
        FacebookActivity a = open();
        assertEquals("Fb Saver", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // Empty text, text that is not a link, and a fb.watch short link each give their own
        // toast, and nothing is saved to FbSaver.
        InstagramTest.download(a, "");
        assertEquals("Please enter a link", ShadowToast.getTextOfLatestToast());
        InstagramTest.download(a, "not a link");
        assertEquals("Please enter a valid link", ShadowToast.getTextOfLatestToast());
        InstagramTest.download(a, "https://fb.watch/abc/");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(AppUtils.getMoviesSubdir(a, "FbSaver")).list().length);
    }

    @Test
    public void videoPageOgVideoDownloadsIntoFbSaver() {
        TestSupport.server();
        FacebookActivity a = open();
        proxy("http");
        try {
            InstagramTest.download(a, "http://www.facebook.com/watch/?v=4242");
            // The first page yields no download: the loading dialog closes and no toast appears.
            TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
            InstagramTest.download(a, "http://m.facebook.com/watch/?v=1001");
            // The m.facebook.com page downloads one video into the list.
            TestSupport.idleUntil(() -> InstagramTest.size(a, R.id.rv_fileList) == 1);
        } finally {
            clearProxy("http");
        }
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppUtils.getMoviesSubdir(a, "FbSaver"), "status_4.mp4").length() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.tv_NoResult).getVisibility());
        // After the download the file is saved as status_4.mp4, the no-result label hides and the
        // input field is cleared.
        assertEquals("", ((EditText) a.findViewById(R.id.et_text)).getText().toString());
    }

    @Test
    public void storiesLoginBucketDetailsAndLogout() {
        TestSupport.server();
        FacebookActivity a = open();
        a.findViewById(R.id.storyBtnLogin).performClick();
        // Login starts FBLoginActivity for a result with request code 100.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FBLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);

        FBLoginActivity fbLogin = Robolectric.buildActivity(FBLoginActivity.class).setup().get();
        WebView web = fbLogin.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(System.getProperty("mvid.story.base") + "fb/login/", url);
        // Setting these cookies for the login URL and finishing the page makes FBLoginActivity
        // return RESULT_OK and store the fb_dtsg value as fbKey.
        for (String cookie : new String[]{"c_user=2001", "xs=x9y8", "fb_dtsg=dtsg-5150"}) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(Activity.RESULT_OK, shadowOf(fbLogin).getResultCode());
        assertEquals("dtsg-5150", PrefManager.getInstance(a).getString("fbKey"));

        // Delivering the result shows the loading bar, then replaces the login button with the
        // story list.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.prLoadingBar).getVisibility());
        TestSupport.idleUntil(() -> a.findViewById(R.id.prLoadingBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvStories).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.storyBtnLogin).getVisibility());

        // The server's bucket list, as fetchStories shows it.
        assertEquals(1, InstagramTest.size(a, R.id.RVUserList));
        View row = InstagramTest.row(a, R.id.RVUserList, 0);
        assertEquals("Meera Nair", ((TextView) row.findViewById(R.id.real_name)).getText().toString());
        row.findViewById(R.id.RLStoryLayout).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(FBStoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7001", details.getStringExtra("pk"));
        assertEquals("Meera Nair", details.getStringExtra("fullname"));

        // The details screen shows the full name as its title and loads two stories, the first a
        // video with its play icon shown.
        FBStoryDetailsActivity d = Robolectric.buildActivity(FBStoryDetailsActivity.class, details).setup().get();
        assertEquals("Meera Nair", ((TextView) d.findViewById(R.id.title)).getText().toString());
        TestSupport.idleUntil(() -> InstagramTest.size(d, R.id.rv_stories) == 2);
        assertEquals(View.VISIBLE, InstagramTest.row(d, R.id.rv_stories, 0).findViewById(R.id.iv_play).getVisibility());

        // Confirming logout clears the login flag and the stored cookies, and brings the login
        // button back in place of the stories.
        a.findViewById(R.id.more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefManager.getInstance(a).getBoolean("isFbLogin"));
        assertEquals("", PrefManager.getInstance(a).getString("fbCookies"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.storyBtnLogin).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rvStories).getVisibility());
    }

    @Test
    public void bucketDetailsSignedOutShowsNoResult() {
        TestSupport.server();
        Intent intent = new Intent().putExtra("pk", "7001").putExtra("fullname", "Meera Nair");
        // Without a login the details screen loads nothing: the bar hides, no rows appear and the
        // no-result label shows.
        FBStoryDetailsActivity d = Robolectric.buildActivity(FBStoryDetailsActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> d.findViewById(R.id.prLoadingBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_NoResult).getVisibility());
        assertEquals(0, InstagramTest.size(d, R.id.rv_stories));
    }
}
