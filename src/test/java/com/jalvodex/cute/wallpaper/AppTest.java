package com.jalvodex.cute.wallpaper;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;

import albumserver.AlbumServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh application: singletons that keep the last one's context are dropped.
 */
public abstract class AppTest {
    private AlbumServer mServer;

    @Before
    public void dropSingletons() throws Exception {
        Field instance = DBProxy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Glide.tearDown();
    }

    /**
     * ButterKnife takes clicks again only once the main looper has run after the last one.
     */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
        if (mServer != null) {
            mServer.stop();
        }
    }

    /**
     * Starts the album server at the app's address with albums BTS and Shop of that many photos,
     * photo_00.png the oldest, a day apart.
     */
    protected void startAlbumServer(int bts, int shop) throws Exception {
        File root = Files.createTempDirectory("albums").toFile();
        byte[] image = Files.readAllBytes(Paths.get("src/main/assets/wallpapers/wallpaper_1.png"));
        for (String album : new String[]{"BTS", "Shop"}) {
            File folder = new File(root, album);
            folder.mkdir();
            for (int i = 0; i < (album.equals("BTS") ? bts : shop); i++) {
                File file = new File(folder, String.format("photo_%02d.png", i));
                Files.write(file.toPath(), image);
                file.setLastModified(1577880000000L + i * 86400000L);
            }
        }
        mServer = new AlbumServer(root, albumServerPort());
    }

    /**
     * The port of the app's album server address.
     */
    protected static int albumServerPort() {
        return Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.album_server).replaceAll(".*:", ""));
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, while background work goes on.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
