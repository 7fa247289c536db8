// Stand-in for Baidu statistics' StatService, which isn't served here: no analytics service; every
// call does nothing.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;

public class StatService {
    public static void setOn(Context context, int exceptionType) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
                                          boolean onlyWifi) {
    }

    public static void setDebugOn(boolean debug) {
    }

    /**
     * Returns a fixed string here, whereas the real Baidu StatService reports its own SDK version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(android.support.v4.app.Fragment fragment) {
    }

    public static void onPause(android.support.v4.app.Fragment fragment) {
    }
}
