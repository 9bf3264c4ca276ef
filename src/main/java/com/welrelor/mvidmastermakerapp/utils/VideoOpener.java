/*
 * Shares a video file given by path, and the constructor does the whole job: code 1 builds a
 * content URI and opens the system chooser, code 2 hands the path to AppUtils.shareToWhatsApp, and
 * any other code does nothing.
 */
package com.welrelor.mvidmastermakerapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded video on: code 1 shares it through the chooser, code 2 shares it to WhatsApp.
 */
public class VideoOpener {

    public VideoOpener(Activity activity, String path, int code) {
        if (code == 1) {
            // getUriForFile throws IllegalArgumentException when the path lies outside the roots
            // configured for this provider authority.
            Uri uri = FileProvider.getUriForFile(activity, "com.welrelor.mvidmastermakerapp.provider", new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share Video"));
        } else if (code == 2) {
            AppUtils.shareToWhatsApp(activity, path, true);
        }
    }
}
