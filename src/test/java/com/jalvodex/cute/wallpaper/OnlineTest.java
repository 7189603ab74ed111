/*
 * Robolectric tests for the online albums. NetworkLoadDataTask fetches an album from the server
 * that startAlbumServer runs and stores it in the SQLite store behind DBProxy. MainActivity's
 * second page shows that album from the store in pages of twenty, newest first. Further tests
 * cover the upgrade from a version-1 database, opening, saving and setting a photo in
 * OnlinePhotoViewActivity, and a save whose photo cannot be fetched. The store is shared through
 * DBProxy.getInstance, so a fetch's rows are what the count helper and the activities read.
 */
package com.jalvodex.cute.wallpaper;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvodex.cute.wallpaper.offline.activity.MainActivity;
import com.jalvodex.cute.wallpaper.online.activity.OnlinePhotoViewActivity;
import com.jalvodex.cute.wallpaper.online.db.DBHelper;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.online.task.NetworkLoadDataTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends AppTest {

    /**
     * Runs one fetch and blocks until the task calls its completion callback. The one-element
     * array lets the lambda set a flag while the variable stays effectively final.
     */
    private void fetch(String album) throws Exception {
        final boolean[] done = {false};
        new NetworkLoadDataTask(RuntimeEnvironment.getApplication(), album, () -> done[0] = true).execute();
        waitUntil(() -> done[0]);
    }

    /**
     * Counts stored rows for one album through the shared DBProxy instance, so it sees everything
     * each fetch wrote.
     */
    private static long count(String album) {
        return DBProxy.getInstance(RuntimeEnvironment.getApplication()).countPhotosInAlbum(album);
    }

    @Test
    public void fetchStoresEachPhotoOnceAndCompletesWithoutServer() throws Exception {
        fetch("BTS"); // no server yet: completes, stores nothing
        assertEquals(0, count("BTS"));
        // The counts asserted below expect 3 BTS photos and 2 Shop photos from this server.
        startAlbumServer(3, 2);
        fetch("BTS");
        // The repeated fetch must not duplicate rows, because BTS must still count 3 afterwards.
        fetch("BTS");
        fetch("Shop");
        assertEquals(3, count("BTS"));
        assertEquals(2, count("Shop"));
        // Index 0 is the newest, photo_02, the last of the three files. Its created value must
        // have the yyyy-MM-dd HH:mm:ss form.
        Photo newest = DBProxy.getInstance(RuntimeEnvironment.getApplication()).getAlbumPhotoList("BTS").get(0);
        assertEquals("http://127.0.0.1:18080/BTS/photo_02.png", newest.getPath());
        assertTrue(newest.getCreated().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void upgradeFromTheFirstVersionEmptiesBothAlbums() {
        // Builds a version-1 database by hand at the app's database path, with each album as its
        // own table holding one row. Both counts read through DBProxy afterwards must be 0.
        File path = RuntimeEnvironment.getApplication().getDatabasePath(DBHelper.DB_NAME);
        // The databases folder is created first so the file can be made inside it.
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String album : new String[]{"BTS", "Shop"}) {
            old.execSQL("CREATE TABLE " + album + "(created TEXT,thumbnail TEXT,path TEXT)");
            old.execSQL("INSERT INTO " + album + " VALUES(?,?,?)", new Object[]{"2020-01-01 00:00:00", "t", "p"});
        }
        // Marks the file as schema version 1 before it is closed and reopened through DBProxy.
        old.setVersion(1);
        old.close();
        assertEquals(0, count("BTS"));
        assertEquals(0, count("Shop"));
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Photo> shown(RecyclerView grid) throws Exception {
        Field images = grid.getAdapter().getClass().getDeclaredField("mImages");
        images.setAccessible(true);
        return (ArrayList<Photo>) images.get(grid.getAdapter());
    }

    /**
     * Fragment 1 is the online page; its grid uses the same lv_photo id as the offline page in
     * fragment 0.
     */
    private static RecyclerView onlineGrid(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_photo);
    }

    @Test
    public void gridPagesTwentyAtATimeNewestFirstAndWarnsOffline() throws Exception {
        // 45 photos make two full pages of 20 and a last page of 5.
        startAlbumServer(45, 0);
        fetch("BTS");
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, MainActivity must show the no-internet toast at start, while the
        // grid still fills from the store.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        RecyclerView grid = onlineGrid(main);
        assertEquals(20, grid.getAdapter().getItemCount());
        // Newest first: photo_44, the last of the 45 files, heads the list.
        assertEquals("http://127.0.0.1:18080/BTS/photo_44.png", shown(grid).get(0).getPath());
        // Each pass scrolls to the last item to load the next page. The count goes from 20 to 40,
        // then to 45, and a third scroll at the end must leave it at 45.
        for (int expected : new int[]{40, 45, 45}) {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            // The sleep lets loading start. After the wait, three seconds of looper time let any
            // extra load arrive before the count is checked again.
            Thread.sleep(50);
            waitUntil(() -> grid.getAdapter().getItemCount() == expected);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertEquals(expected, grid.getAdapter().getItemCount());
        }
        // 45 distinct paths means no photo appears twice across the pages.
        HashSet<String> paths = new HashSet<>();
        for (Photo photo : shown(grid)) {
            paths.add(photo.getPath());
        }
        assertEquals(45, paths.size());
    }

    @Test
    public void onlineViewOpensOnTheTappedPhotoSavesItAndSetsIt() throws Exception {
        // With five photos, the tap on row 3 must open the viewer at page 3.
        startAlbumServer(5, 0);
        fetch("BTS");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = onlineGrid(main);
        waitUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Robolectric only records the intent, so the viewer is built from it below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlinePhotoViewActivity.class.getName(), started.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // Granted before the viewer starts so the download saves without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnlinePhotoViewActivity view = Robolectric.buildActivity(OnlinePhotoViewActivity.class, started).setup().get();
        assertEquals(3, ((ViewPager) view.findViewById(R.id.pager)).getCurrentItem());
        view.findViewById(R.id.action_download).performClick();
        // The same folder the offline save uses; it must hold exactly one file after this save.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTS-Cute-Wallpaper");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved to /sdcard/Pictures/BTS-Cute-Wallpaper", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Newest first, row 3 of five is photo_01, and its saved bytes must equal the bundled
        // wallpaper_1.png.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/wallpapers/wallpaper_1.png")), Files.readAllBytes(saved[0].toPath()));

        // Cleared so the wait below sees only the wallpaper toast and not the earlier save toast.
        ShadowToast.reset();
        view.findViewById(R.id.action_set_wallpaper).performClick();
        // The type dialog may appear only after some work, so the test waits for its fragment. Row
        // 0 is the home screen, checked through FLAG_SYSTEM.
        waitUntil(() -> view.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog") != null);
        DialogFragment dialog = (DialogFragment) view.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, 0, 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aSaveThatCannotFetchThePhotoGivesTheScreenBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a single photo whose path points at the album server address from resources. No
        // server is started in this test, so fetching the photo fails.
        DBProxy.getInstance(app).insertToAlbum("BTS", new Photo().setCreated("2020-01-01 00:00:00").setThumbnail("t")
                .setPath(app.getString(R.string.album_server) + "/BTS/photo_00.png"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OnlinePhotoViewActivity view = Robolectric.buildActivity(OnlinePhotoViewActivity.class).setup().get();
        view.findViewById(R.id.action_download).performClick();
        // The click must show a dialog at once. Once that dialog closes, the action buttons must
        // be visible again, so a failed fetch does not leave the screen blocked.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, view.findViewById(R.id.multiple_actions).getVisibility());
    }
}
