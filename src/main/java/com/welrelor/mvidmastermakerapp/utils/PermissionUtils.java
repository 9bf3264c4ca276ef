/*
 * Requests media access for the activity that the constructor stores in a static field, so an
 * instance has to be created before requestPermissions is called. From Android 13 the image, video
 * and audio permissions are asked, below it storage read and write, always with request code 1.
 */
package com.welrelor.mvidmastermakerapp.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the runtime permissions the app needs to read and write media.
 */
public class PermissionUtils {

    private static Activity activity;

    public PermissionUtils(Activity activity) {
        PermissionUtils.activity = activity;
    }

    public static void requestPermissions() {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}
