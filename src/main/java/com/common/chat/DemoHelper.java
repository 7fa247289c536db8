/*
 * One instance for the whole process. It keeps the application context passed to init, and
 * appContext stays null until init runs.
 */
package com.common.chat;

import android.content.Context;

public class DemoHelper {

    private static final DemoHelper INSTANCE = new DemoHelper();
    private Context appContext;

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
