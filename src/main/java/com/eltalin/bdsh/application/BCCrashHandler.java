/*
 * One instance for the whole process. init installs it as the default uncaught-exception handler
 * and keeps the handler it replaced.
 */
package com.eltalin.bdsh.application;

import android.content.Context;
import android.util.Log;

/**
 * The process's uncaught-exception handler: logs the crash, then hands it to the handler it
 * replaced.
 */
public class BCCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final BCCrashHandler INSTANCE = new BCCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static BCCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a second init. Without this check the saved handler would become this
        // one, and uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("BCCrashHandler", "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
