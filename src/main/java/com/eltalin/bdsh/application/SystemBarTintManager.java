/*
 * Adds the translucent-status window flag to the given activity's window.
 */
package com.eltalin.bdsh.application;

import android.app.Activity;
import android.view.WindowManager;

public class SystemBarTintManager {

    /** Makes the status bar translucent. */
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
