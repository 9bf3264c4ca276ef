/*
 * Static helpers: a single app-wide progress dialog, short toasts, a null-or-zero string test and
 * launching another installed app, plus a static VideoModel slot.
 */
package com.welrelor.mvidmastermakerapp.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.VideoModel;

public class AppHelper {
    /**
     * Holds at most one dialog, because showProgressDialog dismisses the previous one before
     * creating a new one.
     */
    public static Dialog progressDialog;

    public static void hideDialog() {
        System.out.println("Hide");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNullOrZero(String s) {
        // True for null, "", "null" or "0" in any case, so "NULL" passes while "00" and " " fail.
        return s == null || s.length() == 0 || s.equalsIgnoreCase("null") || s.equalsIgnoreCase("0");
    }

    public static void openApp(Activity activity,String packageName){
        // A null launch intent means the package is not installed or has no launcher entry, which
        // shows a toast instead.
        Intent i = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null) {
            activity.startActivity(i);
        } else {
            showToast(activity, "App Not Available.");
        }
    }

    public static void showProgressDialog(Activity activity) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(activity);

        LayoutInflater inflate = LayoutInflater.from(activity);
        View view = inflate.inflate(R.layout.item_progress_dialog, null);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);
        // The dialog cannot be cancelled by the user, and it is not shown over a finishing
        // activity.
        if (!progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public static VideoModel video = null;
}
