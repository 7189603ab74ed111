package com.jalvodex.cute.wallpaper.online.task;

/**
 * Where CopyFileAsynctask copies to: the shared Pictures folder, or a temporary file of the app.
 */
public enum CopyType {
    COPY_TO_SDCARD, COPY_TEMP_FILE
}
