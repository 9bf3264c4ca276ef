/*
 * Drives the app under Robolectric as a manual run that asserts nothing. It builds the launcher
 * activity and follows the intent that activity starts. It then lets that screen settle and dumps
 * its visible texts, list sizes and a PNG of it.
 */
package com.welrelor.mvidmastermakerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric against the replacement server, from the manifest's
 * LAUNCHER activity past the splash, then prints the screen showing and saves it to
 * target/screen.png. -Dcategory=NAME opens that
 * category through the splash, -Dstatus=ID that status video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The server is set up before any activity, so the app's settings already point at it.
        TestSupport.server();
        android.content.Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (System.getProperty("category") != null) {
            launch.putExtra("category", true).putExtra("tag_search", System.getProperty("category"));
        } else if (System.getProperty("status") != null) {
            // Integer.parseInt throws NumberFormatException for a non-numeric status value.
            launch.putExtra("status", true).putExtra("videoId", Integer.parseInt(System.getProperty("status")));
        }
        // setup drives create, start and resume; the class comes from the launch intent's
        // component rather than a fixed type.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Gives the splash 3 s of looper time to start its next activity. If it starts none, next
        // is null and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        // Four seconds of real time, idling the main looper every 100 ms, let worker threads
        // finish and post their results; idleUntil(() -> true) is a single idle pass.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            TestSupport.idleUntil(() -> true);
            Thread.sleep(100);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + TestSupport.texts(root));
        System.out.println("Lists: " + TestSupport.listSizes(root));
        // Each side is at least 1 because createBitmap rejects a zero width or height, which a
        // view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
