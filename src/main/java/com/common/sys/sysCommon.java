/*
 * Static helpers for logging, checking whether a file exists, and one shared progress dialog.
 */
package com.common.sys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import java.io.File;

public class sysCommon {

    /**
     * Only one dialog exists at a time: showProgressDialog hides any earlier one before it opens a
     * new indeterminate dialog that cannot be cancelled.
     */
    private static ProgressDialog progressDialog;

    public static void print(String msg) {
        Log.i("sysCommon", String.valueOf(msg));
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void showProgressDialog(Activity activity) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, "请稍候...", true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        progressDialog = null;
    }
}
