package com.jalvodex.cute.wallpaper;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh application: singletons that keep the last one's context are dropped.
 */
public abstract class AppTest {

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
