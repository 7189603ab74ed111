package com.jalvodex.cute.wallpaper.online.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalvodex.cute.wallpaper.util.FileUtil;
import com.jalvodex.cute.wallpaper.util.LogDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies a file into Pictures/BTS-Cute-Wallpaper on external storage, or into the app's cache as
 * a temporary file, and reports the copy's path. A failed copy is logged and not reported.
 */
public class CopyFileAsynctask extends AsyncTask<Void, Void, String> {
    private static final String FOLDER = "BTS-Cute-Wallpaper";
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private File mFile;
    private CopyType mType;
    private OnCopyFileListener mListener;

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String filePath);
    }

    public CopyFileAsynctask(Context context, File file, CopyType type, OnCopyFileListener listener) {
        this.mContext = context.getApplicationContext();
        this.mFile = file;
        this.mType = type;
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File target;
        if (mType == CopyType.COPY_TO_SDCARD) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
            dir.mkdirs();
            // Glide's cached downloads have no image ending, so they are saved as .jpg.
            String name = mFile.getName();
            target = new File(dir, name.matches("(?i).+\\.(png|jpe?g|webp|gif)") ? name : name + ".jpg");
        } else {
            target = new File(mContext.getCacheDir(), "wallpaper_temp");
        }
        try {
            FileUtil.copy(new FileInputStream(mFile), new FileOutputStream(target));
            return target.getAbsolutePath();
        } catch (IOException e) {
            LogDebug.e(TAG, "copy " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (filePath != null) {
            mListener.OnCopyFileSuccess(filePath);
        }
    }
}
