/*
 * Each begin call registers a new receiver on this instance's context for screen on, screen off
 * and user present, and forwards each action to the matching ScreenStateListener method.
 * Registrations go into one static queue shared by all instances. The static unregisterListener
 * removes only the oldest registration, so begin and unregister calls must pair up one for one.
 */
package com.common.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import java.util.LinkedList;

/**
 * Receives the screen-on, screen-off and user-present broadcasts and hands them to a listener.
 * Registrations are released oldest first, so a screen destroyed after its successor began
 * releases its own.
 */
public class SysScreenListener {

    /**
     * Static, so it outlives the instances. Each pair keeps the context that is needed to
     * unregister that receiver.
     */
    private static final LinkedList<Pair<Context, BroadcastReceiver>> registered = new LinkedList<>();
    private final Context context;

    public SysScreenListener(Context context) {
        this.context = context;
    }

    public void begin(final ScreenStateListener listener) {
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
        registered.add(Pair.create(context, receiver));
    }

    public static void unregisterListener() {
        // poll returns null on an empty queue, so a call with nothing registered does nothing.
        Pair<Context, BroadcastReceiver> oldest = registered.poll();
        if (oldest != null) {
            oldest.first.unregisterReceiver(oldest.second);
        }
    }

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();
    }
}
