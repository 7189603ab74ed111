/*
 * Robolectric tests for the bundled wallpapers, run with native graphics so bitmaps hold real
 * pixels. The grid on MainActivity's first page opens PhotoActivity at the tapped index. After
 * storage permission is granted, the download action copies the shown image into a public Pictures
 * folder, shows a toast and sends a media-scan broadcast. The set-wallpaper action applies the
 * chosen type to the home screen, the lock screen or both, at display size. A shadow whose
 * setBitmap throws covers the failure path, and SetWallpaperTask.crop is tested directly on a
 * two-colour bitmap.
 */
package com.jalvodex.cute.wallpaper;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.jalvodex.cute.wallpaper.offline.activity.MainActivity;
import com.jalvodex.cute.wallpaper.offline.activity.PhotoActivity;
import com.jalvodex.cute.wallpaper.util.FileUtil;
import com.jalvodex.cute.wallpaper.wallpaper.SetWallpaperTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineTest extends AppTest {
    /**
     * The only permission the save path asks for; whether it is granted decides if a save runs at
     * once, waits for a grant, or never runs.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Opens the viewer as the grid would, with the index in the photo_position extra, and runs
     * setup so its pager and buttons exist.
     */
    private PhotoActivity openPhoto(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("photo_position", position);
        return Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
    }

    /**
     * Taps set-wallpaper, idles the looper so the type dialog shows, then clicks list row `type`.
     * Rows 0, 1 and 2 are home, lock and both, as the homeAndLock table below expects.
     */
    private static void chooseWallpaperType(PhotoActivity photo, int type) {
        photo.findViewById(R.id.action_set_wallpaper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the tag wallpaper_type_dialog; under any other tag this is
        // null and the next line throws.
        DialogFragment dialog = (DialogFragment) photo.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, type, type);
    }

    /**
     * The expected location of a saved copy: the same file name in the app's own subfolder of the
     * public Pictures directory.
     */
    private File saved(File image) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTS-Cute-Wallpaper/" + image.getName());
    }

    @Test
    public void gridOpensTheTappedWallpaperAndBackClosesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the offline page; the online tests read the same lv_photo id from fragment
        // 1.
        RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_photo);
        // Row views may not exist right after setup, so the test waits for position 2 to have a
        // holder before counting or clicking.
        waitUntil(() -> grid.findViewHolderForAdapterPosition(2) != null);
        // Four bundled images are expected. The viewer's pager must show the same four and open at
        // the tapped index 2.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Robolectric only records the started intent, so the test builds PhotoActivity from that
        // intent itself to check the position it carries.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, started).setup().get();
        ViewPager pager = photo.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        photo.findViewById(R.id.btn_back).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void saveCopiesTheShownWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the click saves at once without asking; the next test covers the
        // asking path.
        shadowOf(app).grantPermissions(WRITE);
        PhotoActivity photo = openPhoto(1);
        // Index 1 of FileUtil's list must be the file the viewer shows at position 1, or the byte
        // comparison below fails.
        File image = FileUtil.getInstance(app).getAllImages().get(1);
        photo.findViewById(R.id.action_download).performClick();
        // The save ends with a toast, so waiting for it also marks when the copy can be read.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // Byte-for-byte equality shows a plain copy, not a re-encoded image.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved(image).toPath()));
        assertEquals("Saved to /sdcard/Pictures/BTS-Cute-Wallpaper", ShadowToast.getTextOfLatestToast());
        // The first broadcast must be a media-scan request for the saved file's path, so the media
        // store picks the new image up.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved(image).getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void saveAsksForStorageFirstAndRunsOnlyOnceGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhotoActivity photo = openPhoto(0);
        File image = FileUtil.getInstance(app).getAllImages().get(0);
        photo.findViewById(R.id.action_download).performClick();
        // Without the grant, the click must only request WRITE and must not save.
        assertArrayEquals(new String[]{WRITE}, shadowOf(photo).getLastRequestedPermission().requestedPermissions);
        int code = shadowOf(photo).getLastRequestedPermission().requestCode;

        // A denial is sent with the recorded request code. The looper is idled, the thread sleeps
        // 200 ms and the looper is idled again, so a save started on another thread would have
        // finished. No file may exist after that.
        photo.onRequestPermissionsResult(code, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved(image).exists());

        // After granting in the shadow and sending a granted result with the same code, the save
        // must run without another click.
        shadowOf(app).grantPermissions(WRITE);
        photo.onRequestPermissionsResult(code, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> saved(image).exists() && ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void eachWallpaperTypeSetsItsWallpapersAtDisplaySize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Each row matches a dialog row, and its columns say whether the home (FLAG_SYSTEM) and
        // lock (FLAG_LOCK) wallpapers must be set. For example, type 1 must leave home null and
        // give lock a display-sized bitmap.
        boolean[][] homeAndLock = {{true, false}, {false, true}, {true, true}};
        for (int type = 0; type < 3; type++) {
            // Both shadows are reset on each pass so a wallpaper or toast left by the previous
            // type cannot satisfy this pass's checks.
            ShadowWallpaperManager.reset();
            ShadowToast.reset();
            // Each type also opens a different photo (index `type`), so three images go through
            // the path.
            chooseWallpaperType(openPhoto(type), type);
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());

            assertWallpaper(homeAndLock[type][0], shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertWallpaper(homeAndLock[type][1], shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        }
    }

    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        @Override
        protected int setBitmap(Bitmap image, Rect visibleCrop, boolean allowBackup, int which) {
            throw new SecurityException("refused");
        }
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void aRefusedWallpaperIsNotReportedAsSet() throws Exception {
        PhotoActivity photo = openPhoto(0);
        chooseWallpaperType(photo, 0);
        // Once the latest dialog closes, the action buttons must be visible again and no toast may
        // appear, so a refused wallpaper is never reported as set.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.multiple_actions).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A target that must stay unset expects null from the shadow. One that must be set expects
     * exactly the display's pixel size, so the image is fitted to the screen and not stored as is.
     */
    private static void assertWallpaper(boolean set, Bitmap wallpaper) {
        if (!set) {
            assertNull(wallpaper);
            return;
        }
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, wallpaper.getWidth());
        assertEquals(display.heightPixels, wallpaper.getHeight());
    }

    @Test
    public void cropScalesToCoverAndKeepsTheGivenCentre() {
        // Left half red, right half blue.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        // crop takes a target width and height and a centre given as fractions of the source. For
        // 200x100 into 50x50, covering needs a scale of 0.5, which gives 100x50. Centred at 0.5,
        // the window spans x 25..75 and straddles the colour seam at 50, so pixel 5 (scaled x 30)
        // is red and pixel 45 (scaled x 70) is blue.
        Bitmap centre = SetWallpaperTask.crop(source, 50, 50, .5f, .5f);
        assertEquals(50, centre.getWidth());
        assertEquals(50, centre.getHeight());
        assertEquals(Color.RED, centre.getPixel(5, 25));
        assertEquals(Color.BLUE, centre.getPixel(45, 25));
        // A centre of 1 would overhang the edge, so the window must stay inside at scaled x
        // 50..100, which is all blue.
        Bitmap right = SetWallpaperTask.crop(source, 50, 50, 1f, .5f);
        assertEquals(Color.BLUE, right.getPixel(5, 25));
        // Bitmap does not override equals, so this expects the very same instance back when the
        // target already equals the source size.
        assertEquals(source, SetWallpaperTask.crop(source, 200, 100, .5f, .5f));
        // A centre fraction above 1 must throw IllegalArgumentException.
        try {
            SetWallpaperTask.crop(source, 50, 50, 1.5f, .5f);
            fail("a centre past the edge is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
