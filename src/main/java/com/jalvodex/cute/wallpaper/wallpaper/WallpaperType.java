package com.jalvodex.cute.wallpaper.wallpaper;

/**
 * Selects which screen or screens SetWallpaperTask applies the wallpaper to.
 */
public enum WallpaperType {
    HOME, LOCK, HOME_AND_LOCK
}
