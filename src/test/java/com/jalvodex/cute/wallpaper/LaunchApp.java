/*
 * Starts an AlbumServer on stubs/albums at the port taken from the album_server resource. It then
 * resolves the launcher activity through the package manager instead of naming a class, and builds
 * that activity twice with Robolectric. For each tab, show clicks it, lets the main looper run and
 * prints the item count of the RecyclerView in the matching pager fragment. The finally block
 * stops the server even if a launch throws.
 */
package com.jalvodex.cute.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import albumserver.AlbumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The README's example, not a test: starts the album stand-in server on stubs/albums, then starts
 * the app as the launcher does, twice (the first start fetches the albums, the next shows them),
 * and prints what the screen shows. Run: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the app's own album_server string, so the app reaches this server
        // without any change.
        AlbumServer server = new AlbumServer(new File("stubs/albums"), albumServerPort());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            // Making the intent explicit for the resolved activity means the launch does not
            // depend on intent resolution a second time.
            launcher.setClassName(app, info.activityInfo.name);
            Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            show("first start", Robolectric.buildActivity(main, launcher).setup().get());
            // Two seconds of wall time let the first start's background loads reach the database
            // before the second activity reads it.
            Thread.sleep(2000);
            show("next start", Robolectric.buildActivity(main, launcher).setup().get());
        } finally {
            server.stop();
        }
    }

    private static void show(String start, Activity activity) throws Exception {
        ViewGroup tabs = activity.findViewById(R.id.tab_bar);
        System.out.println("== " + start + ": " + activity.getClass().getSimpleName());
        System.out.println("| version line: " + ((TextView) activity.findViewById(R.id.tv_version)).getText());
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            // An always-true condition makes waitUntil run one 10 ms slice of the main looper and
            // return, so work posted by the click runs before the page is read.
            waitUntil(() -> true);
            // This reads the pager's item at the tab's index, so tab order and page order must
            // match for the printed count to belong to that tab; getView is non-null only once the
            // fragment has been created.
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            RecyclerView list = page.getView().findViewById(R.id.lv_photo);
            System.out.println("| tab " + ((TextView) tabs.getChildAt(i)).getText() + ": " + list.getAdapter().getItemCount() + " wallpapers");
        }
    }
}
