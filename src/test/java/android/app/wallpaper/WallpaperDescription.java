package android.app.wallpaper;

/**
 * Stand-in for a framework class of Android 16: Robolectric 4.18.1's WallpaperManager shadow names
 * it, and without it no WallpaperManager call runs on SDK 35.
 */
public final class WallpaperDescription {
}
