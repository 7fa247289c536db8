package com.common.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the screen-on, screen-off and user-present broadcasts and hands them to a listener.
 */
public class SysScreenListener {

    private static Context registeredContext;
    private static BroadcastReceiver registeredReceiver;
    private final Context context;

    public SysScreenListener(Context context) {
        this.context = context;
    }

    public void begin(final ScreenStateListener listener) {
        unregisterListener();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
        registeredContext = context;
        registeredReceiver = receiver;
    }

    public static void unregisterListener() {
        if (registeredReceiver != null) {
            registeredContext.unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
            registeredContext = null;
        }
    }

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }
}
