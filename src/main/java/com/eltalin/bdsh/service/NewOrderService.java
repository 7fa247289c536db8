/*
 * Keeps a started service alive that posts an AUTO_REFRESH CommonEvent on the default EventBus
 * every three seconds. onCreate goes foreground on Android O and later, registers for events,
 * starts itself if the running-service list lacks this class, and then starts the loop. The loop
 * runs on a static Handler and Runnable shared by all instances, and only a logout event cancels
 * it; onDestroy does not. When destroyed, the service asks to be started again and broadcasts a
 * destroy action.
 */
package com.eltalin.bdsh.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.sys.sysCommon;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.utils.CommonEvent;

import de.greenrobot.event.EventBus;

public class NewOrderService extends Service {

    /**
     * Application context cached in onCreate; onDestroy uses it to start the service again,
     * because the application context outlives this instance.
     */
    private Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // From Android O, a service started with startForegroundService must call startForeground
        // promptly, so this comes first in onCreate. The notification needs a channel and an icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("new_order", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "new_order").setSmallIcon(android.R.drawable.stat_notify_sync).build());
        }
        EventBus.getDefault().register(this);
        // The running-service list is scanned by class name; when nothing matches, the service
        // requests its own start, using the foreground variant on O and later.
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.eltalin.bdsh.service.NewOrderService".equals(service.service.getClassName())) {
                isServiceRunning = true;
            }
        }
        if (!isServiceRunning) {
            Intent i = new Intent(context, NewOrderService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("com.jinyouapp.service.ORDER_SERVICE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
        // Called after registration, so a logout event arriving later can cancel the loop this
        // starts.
        startAuto();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it and may pass a null
        // intent; the intent is never read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Requests a fresh start of this same service while it is being torn down, so the service
        // comes back after being stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, NewOrderService.class));
        } else {
            context.startService(new Intent(context, NewOrderService.class));
        }
        // true also removes the notification posted by startForeground.
        stopForeground(true);
        Intent intent = new Intent("com.jinyouapp.service.destroy");
        sendBroadcast(intent);
        sysCommon.print("新订单服务被关闭");
    }

    /**
     * Constructed without a Looper, so it binds to the thread that first initializes this class;
     * the runnable always executes there.
     */
    private static Handler handler = new Handler();
    // 每3秒发送一次事件，并重新排期自身
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sysCommon.print("服务执行");
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.AUTO_REFRESH));
            // Reposting from inside run is what makes this a loop: 3 * 1000 = 3000 ms between
            // posts.
            handler.postDelayed(this, 3 * 1000);

        }
    };

    private static void startAuto() {
        sysCommon.print("开启服务");
        // Removing any pending post first keeps at most one run queued, even when onCreate runs
        // again.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3 * 1000);
    }

    private void stopAuto() {
        // Removing the pending post ends the loop, because only run() reposts itself.
        handler.removeCallbacks(runnable);
    }

    /**
     * EventBus delivers this on the main thread. logout stops the loop, and AUTO_REFRESH is what the
     * loop posts.
     */
    public void onEventMainThread(CommonEvent event) {
        // Any other key, including the loop's own AUTO_REFRESH, is ignored here.
        switch (event.getKey()) {
            case CommonEventKey.logout:
                stopAuto();
                break;
        }
    }
}
