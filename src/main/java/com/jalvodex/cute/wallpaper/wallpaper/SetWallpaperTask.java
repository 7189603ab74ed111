/*
 * Decodes an image file into a bitmap on a background thread, applies it as the device wallpaper,
 * then calls one listener method on the main thread. Below API level N the whole decoded bitmap is
 * set unchanged. From N on it is scaled and center-cropped to the display size and applied to the
 * home screen, the lock screen or both, per the wallpaper type. A flag written by the background
 * step decides which callback runs afterwards.
 */
package com.jalvodex.cute.wallpaper.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.jalvodex.cute.wallpaper.util.DisplayResolution;
import com.jalvodex.cute.wallpaper.util.LogDebug;

import java.io.File;

public class SetWallpaperTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private File mImage;
    private WallpaperType mType;
    private SetWallpaperListener mListener;
    /**
     * Becomes true only once the wallpaper calls return without an exception; onPostExecute reads
     * it to choose between the success and failure callbacks.
     */
    private boolean mSet;

    public interface SetWallpaperListener {
        void OnSetWallpaperSuccess();

        void OnSetWallpaperFailed();
    }

    public SetWallpaperTask(WallpaperType mType, Context mContext, File mImage, SetWallpaperListener mListener) {
        this.mType = mType;
        this.mContext = mContext;
        this.mListener = mListener;
        this.mImage = mImage;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // An exception from decoding or from any setBitmap call below skips the flag
            // assignment, so the run ends in OnSetWallpaperFailed.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(mImage));
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(mContext);
            // Below N the type is ignored and the uncropped bitmap is applied, because the
            // setBitmap overload taking a screen flag exists only from N.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                myWallpaperManager.setBitmap(bitmap);
            } else {
                LogDebug.d(TAG, "doInBackground: " + mType);
                switch (mType) {
                    case HOME:
                        myWallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_SYSTEM);
                        break;
                    case LOCK:
                        myWallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_LOCK);
                        break;
                    case HOME_AND_LOCK:
                        // Each call crops the source again, so the two screens get separate
                        // bitmaps.
                        myWallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_SYSTEM);
                        myWallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_LOCK);
                        break;
                    default:
                        break;
                }
            }
            mSet = true;
        } catch (Exception e) {
            LogDebug.e(TAG, "doInBackground " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mSet) {
            mListener.OnSetWallpaperSuccess();
        } else {
            mListener.OnSetWallpaperFailed();
        }
    }

    /**
     * Returns a bitmap of exactly the display size: crop only reaches about that size after
     * rounding, and drawing it at the origin of a fresh ARGB_8888 bitmap clips any extra pixel.
     */
    private Bitmap getWallpaperBitmap(Bitmap original) {
        Bitmap cropped = crop(
                original,
                DisplayResolution.getWidth(mContext),
                DisplayResolution.getHeight(mContext),
                .5f,
                .5f
        );
        final Bitmap wallpaperBitmap = Bitmap.createBitmap(
                DisplayResolution.getWidth(mContext),
                DisplayResolution.getHeight(mContext),
                Bitmap.Config.ARGB_8888
        );
        final Canvas canvas = new Canvas(wallpaperBitmap);
        canvas.drawBitmap(cropped, 0f, 0f, null);
        return wallpaperBitmap;
    }

    public static Bitmap crop(Bitmap bmp, int width, int height, float horizontalCenterPercent, float verticalCenterPercent) {
        if (horizontalCenterPercent < 0 || horizontalCenterPercent > 1 || verticalCenterPercent < 0 || verticalCenterPercent > 1) {
            throw new IllegalArgumentException("horizontalCenterPercent and verticalCenterPercent must be between 0.0f and 1.0f, inclusive.");
        }

        int cropSrcX, cropSrcY;
        int origWidth = bmp.getWidth();
        int origHeight = bmp.getHeight();
        // Unless the size already matches, scale the image so it covers the
        // requested size and crop the requested area around the given center.
        if (width == origWidth && height == origHeight) {
            return bmp;
        }

        Matrix m = new Matrix();
        // Taking the larger ratio makes the scaled image cover both target sides, so one side fits
        // and the other overflows and is trimmed; e.g. 2000x1000 to 1080x1920 gives max(0.54,
        // 1.92) = 1.92.
        float scale = Math.max((float) width / origWidth, (float) height / origHeight);
        m.setScale(scale, scale);

        // Requested size in source image pixels
        width = Math.round(width / scale);
        // Continuing the example, 1080/1.92 rounds to 563 and 1920/1.92 to 1000, so the source
        // window is 563x1000; rounding can never exceed the source size.
        height = Math.round(height / scale);

        // Centers the window on the given fraction: (int)(2000*0.5 - 563/2) = 1000 - 281 = 719,
        // and 1000*0.5 - 500 = 0 for Y.
        cropSrcX = (int) (origWidth * horizontalCenterPercent - width / 2);
        cropSrcY = (int) (origHeight * verticalCenterPercent - height / 2);
        // Clamping keeps the window inside the source; 719 stays since it is below 2000 - 563 =
        // 1437.
        cropSrcX = Math.max(Math.min(cropSrcX, origWidth - width), 0);
        cropSrcY = Math.max(Math.min(cropSrcY, origHeight - height), 0);
        // The matrix scales the 563x1000 window back up to about 1080x1920.
        return Bitmap.createBitmap(bmp, cropSrcX, cropSrcY, width, height, m, true);
    }

}
