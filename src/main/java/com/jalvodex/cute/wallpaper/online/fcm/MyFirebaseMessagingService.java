/*
 * Handles incoming Firebase Cloud Messaging messages that carry a data payload. Each such message
 * first starts UpdateDataService. It then posts a notification built from the payload's "title"
 * and "message" values. Tapping the notification opens the payload's "url" with ACTION_VIEW when
 * that key is present, and opens MainActivity otherwise. Messages with an empty data payload
 * produce nothing here.
 */
package com.jalvodex.cute.wallpaper.online.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.offline.activity.MainActivity;
import com.jalvodex.cute.wallpaper.online.service.UpdateDataService;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = getClass().getSimpleName();
    private final String NOTI_CHANNEL_ID = "fcm_channel_id";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            updateData();

            Map<String, String> content = remoteMessage.getData();
            String title = content.get("title");
            String messageBody = content.get("message");
            // An empty string stands for "no link", which is the case the length check below uses
            // to choose MainActivity.
            String link = "";
            if(content.containsKey("url")) {
                link = content.get("url");
            }

            LogDebug.i(TAG, "Message Notification Body: " + messageBody);
            LogDebug.i(TAG, "Message Notification Url: " + link);

            // From API 26 a notification must name an existing channel, so the channel used by the
            // builder is registered before the notification is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "fcm-channel";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(NOTI_CHANNEL_ID, channelName, importance);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
            }

            // A random id in 0 to 59999 keeps successive notifications as separate entries instead
            // of replacing one another; if two ids happen to match, the newer notification
            // replaces the older one.
            int notificationId = new Random().nextInt(60000);
            Intent intent;
            if (link.length() == 0) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
            }

            PendingIntent pendingIntent = PendingIntent.getActivity(this,
                    0, intent, 0);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTI_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

    }

    /**
     * Starts UpdateDataService for every data message. From API 26 it must be started as a
     * foreground service, and the system then expects the service to call startForeground shortly
     * after it starts.
     */
    private void updateData() {
        Intent intent = new Intent(this, UpdateDataService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

}
