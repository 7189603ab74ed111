/*
 * Tests for push handling. A data message given to MyFirebaseMessagingService must post a
 * notification with its title and message and start UpdateDataService. A url entry adds a
 * notification that opens that link, and an empty message posts nothing and starts nothing. The
 * last test runs UpdateDataService itself against the album server and expects it to run in the
 * foreground, store both albums and stop itself.
 */
package com.jalvodex.cute.wallpaper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvodex.cute.wallpaper.offline.activity.MainActivity;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.fcm.MyFirebaseMessagingService;
import com.jalvodex.cute.wallpaper.online.service.UpdateDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    /**
     * Builds a new service for each call, passes it a RemoteMessage made from the map, and returns
     * every notification posted so far. That list keeps earlier notifications, which is why the
     * second delivery below sees two.
     */
    private static List<Notification> deliver(HashMap<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageNotifiesAndStartsTheRefresh() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "New wallpapers");
        data.put("message", "Ten new photos");
        Notification notification = deliver(data).get(0);
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new photos", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent wrapped by the PendingIntent, so the tap target is
        // checked without sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // Robolectric only records a started service, so the refresh is checked through the next
        // recorded service's component.
        assertEquals(UpdateDataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The same map plus a url: two notifications are then listed, and at least one must open
        // the link.
        data.put("url", "https://example.com/news");
        List<Notification> both = deliver(data);
        assertEquals(2, both.size());
        boolean opensUrl = false;
        for (Notification posted : both) {
            opensUrl |= "https://example.com/news".equals(shadowOf(posted.contentIntent).getSavedIntent().getDataString());
        }
        assertTrue(opensUrl);
    }

    @Test
    public void messageWithoutDataDoesNothing() {
        // An empty map must post nothing and start no service.
        assertTrue(deliver(new HashMap<>()).isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void refreshStoresBothAlbumsInTheForegroundAndStops() throws Exception {
        startAlbumServer(4, 2);
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        UpdateDataService service = Robolectric.buildService(UpdateDataService.class).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        // A foreground notification must be set as soon as the command starts, before the work
        // ends.
        assertNotNull(shadow.getLastForegroundNotification());
        // The service must stop itself once both albums are stored, with 4 BTS photos and 2 Shop
        // photos as the server was given.
        waitUntil(shadow::isStoppedBySelf);
        assertEquals(4, DBProxy.getInstance(service).countPhotosInAlbum("BTS"));
        assertEquals(2, DBProxy.getInstance(service).countPhotosInAlbum("Shop"));
    }
}
