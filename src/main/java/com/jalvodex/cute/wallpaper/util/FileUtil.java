package com.jalvodex.cute.wallpaper.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The wallpapers that ship in the assets' "wallpapers" folder, copied once into the app's files so
 * that they can be handed on as files.
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    private static final String WALLPAPERS = "wallpapers";
    private final Context mContext;

    private FileUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static FileUtil getInstance(Context context) {
        return new FileUtil(context);
    }

    /**
     * Sorted by name, so every caller sees the same order.
     */
    public ArrayList<File> getAllImages() {
        ArrayList<File> files = new ArrayList<>();
        File dir = new File(mContext.getFilesDir(), WALLPAPERS);
        dir.mkdirs();
        try {
            String[] names = mContext.getAssets().list(WALLPAPERS);
            Arrays.sort(names);
            for (String name : names) {
                File file = new File(dir, name);
                if (!file.exists()) {
                    copy(mContext.getAssets().open(WALLPAPERS + "/" + name), new FileOutputStream(file));
                }
                files.add(file);
            }
        } catch (IOException e) {
            LogDebug.e(TAG, "getAllImages " + e.getMessage());
        }
        return files;
    }

    /**
     * Copies all of in to out and closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
    }
}
