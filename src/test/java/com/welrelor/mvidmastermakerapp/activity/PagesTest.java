/*
 * Checks three screens under Robolectric, each after TestSupport.server() connects the app to the
 * replacement server. PrivacyActivity picks its title and web page from boolean extras.
 * StatusSaverActivity's three buttons each start a different saver activity, and the hub keeps
 * working when the ads config is an empty array.
 */
package com.welrelor.mvidmastermakerapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.TestSupport;
import com.welrelor.mvidmastermakerapp.storysaver.FacebookActivity;
import com.welrelor.mvidmastermakerapp.storysaver.InstagramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void privacyShowsPageChosenByExtra() {
        TestSupport.server();
        // With both tc and dmca set, terms win; dmca alone gives DMCA; neither gives the privacy
        // page.
        assertPage(new Intent().putExtra("tc", true).putExtra("dmca", true), "Term & Conditions", "terms-of-use.html");
        assertPage(new Intent().putExtra("dmca", true), "DMCA", "dmca.html");
        assertPage(new Intent(), "Privacy Policy", "privacy.html");
    }

    @Test
    public void statusSaverOpensEachSaver() {
        TestSupport.server();
        Activity hub = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
        hub.findViewById(R.id.statusSaver).performClick();
        // getNextStartedActivity hands out started intents in order, so each click is checked
        // right after it.
        assertEquals(WhatsappActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.instaSaver).performClick();
        assertEquals(InstagramActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.fbSaver).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statusSaverStaysOpenOnAnEmptyAdsConfig() {
        ReplacementServer server = TestSupport.server();
        // Lets requests already under way finish before the ads config is swapped.
        TestSupport.awaitCalls();
        // The old config is restored in finally so later tests see it.
        JsonElement ads = server.replace("ads", new JsonArray());
        try {
            Activity hub = Robolectric.buildActivity(StatusSaverActivity.class).setup().get();
            TestSupport.awaitCalls();
            hub.findViewById(R.id.statusSaver).performClick();
            assertEquals(WhatsappActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.replace("ads", ads);
        }
    }

    private static void assertPage(Intent intent, String title, String page) {
        Activity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolarTitle)).getText().toString());
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page must load over https and end with the given file name; the URL is the
        // assertion's message.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/" + page));
    }
}
