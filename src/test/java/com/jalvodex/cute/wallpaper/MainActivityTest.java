/*
 * Robolectric tests for the launcher screen. Each test builds its own MainActivity through the
 * full lifecycle and then checks its state. The first test checks the tabs, the pager, the version
 * label, the banner and the drawer and back handling. The second shows that the banner depends on
 * a value in default shared preferences. The third checks the intents that the drawer entries
 * start.
 */
package com.jalvodex.cute.wallpaper;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvodex.cute.wallpaper.offline.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void launcherOpensTabsVersionAndBackClosesDrawerFirst() {
        // The intent copies a launcher start (MAIN action, LAUNCHER category, explicit component),
        // so the activity is tested as the home screen opens it. The other tests use an empty
        // intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jalvodex.cute.wallpaper", MainActivity.class.getName());
        // setup() runs create, start, post-create, resume and visible, so views and listeners
        // exist before anything is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        // Runs any messages posted to the main looper during setup before views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ViewGroup tabs = activity.findViewById(R.id.tab_bar);
        // The bar must hold one title per page, so its 3 children must match the pager adapter's
        // count of 3 below.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Offline", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Online", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Shop", ((TextView) tabs.getChildAt(2)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // With no ad_platform preference stored, the banner must be GONE. The second test stores
        // startapp and expects it VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.startapp_banner).getVisibility());

        // Clicking the second title must move the pager to index 1, which proves the strip drives
        // the pager.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        // Opened without animation so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press must close the drawer and must not finish the activity.
        activity.onBackPressed();
        // Two seconds of looper time run the posted steps of the closing slide before isDrawerOpen
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        drawer.computeScroll(); // the slide's last step, which drawing would run
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, the second back press reaches the default handling and finishes
        // the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAppBannerShowsOnlyForThatPlatform() {
        // commit() writes synchronously, so the value is stored before the activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("ad_platform", "startapp").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startapp_banner).getVisibility());
    }

    @Test
    public void drawerEntriesStartTheirIntents() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three arrays run in parallel: entry i must start an intent with actions[i]. For the
        // share entry (i == 0), links[i] is compared with EXTRA_TEXT; for the others, with the
        // data URI. The last two entries, a menu item and a button, expect the same link.
        String[] actions = {Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        String[] links = {"https://play.google.com/store/apps/details?id=com.jalvodex.cute.wallpaper",
                "market://details?id=com.jalvodex.cute.wallpaper", "https://example.com/privacy-policy",
                "https://www.facebook.com/example", "https://www.facebook.com/example"};
        int[] entries = {R.id.menu_action_share, R.id.menu_action_rate, R.id.menu_action_privacy_policy, R.id.menu_action_fb, R.id.btn_fb};
        for (int i = 0; i < entries.length; i++) {
            // Visibility is checked separately because performClick fires the listener even on a
            // hidden view.
            assertEquals(View.VISIBLE, activity.findViewById(entries[i]).getVisibility());
            activity.findViewById(entries[i]).performClick();
            waitUntil(() -> true);
            // getNextStartedActivity removes the oldest recorded intent, so each pass reads the
            // one its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(links[i], i == 0 ? started.getStringExtra(Intent.EXTRA_TEXT) : started.getDataString());
        }
    }
}
