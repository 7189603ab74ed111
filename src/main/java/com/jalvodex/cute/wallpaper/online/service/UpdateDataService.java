/*
 * Runs two NetworkLoadDataTask instances for each start command, one for DBHelper.TB_ONLINE and
 * one for DBHelper.TB_SHOP, and both share one completion listener. mPending counts the runs still
 * out, and each completion lowers it on the main thread. The service stops itself once the count
 * reaches zero. From API 26 the notification channel and the foreground notification are set up
 * before the loads begin.
 */
package com.jalvodex.cute.wallpaper.online.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.online.db.DBHelper;
import com.jalvodex.cute.wallpaper.online.task.NetworkLoadDataTask;

/**
 * Loads both albums from the album server into the database, then stops. From API 26 it runs in
 * the foreground, as it is started with startForegroundService.
 */
public class UpdateDataService extends Service {
    private static final String CHANNEL_ID = "update_data_channel";
    /**
     * Runs not yet completed across all start commands. It is only touched on the main thread,
     * where both onStartCommand and onPostExecute run.
     */
    private int mPending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.update_data), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.update_data))
                    .build());
        }

        // Adding instead of assigning keeps a second start from resetting the count: with one run
        // still out, mPending goes from 1 to 3, and stopSelf waits for all three.
        mPending += 2;
        NetworkLoadDataTask.OnLoadDataCompletedListener listener = new NetworkLoadDataTask.OnLoadDataCompletedListener() {
            @Override
            public void OnLoadDataCompleted() {
                // The tasks complete even when the server can't be read, so the count reaches zero
                // either way.
                if (--mPending == 0) {
                    stopSelf();
                }
            }
        };
        new NetworkLoadDataTask(this, DBHelper.TB_ONLINE, listener).execute();
        new NetworkLoadDataTask(this, DBHelper.TB_SHOP, listener).execute();
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
