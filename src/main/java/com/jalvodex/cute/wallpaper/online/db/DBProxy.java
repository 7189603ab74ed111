/*
 * Gives the whole process one shared DBHelper through a lazily created singleton. Code outside the
 * db package goes through it, because the DBHelper methods it calls are protected. Each method
 * forwards directly to the matching DBHelper method and adds no logic of its own.
 */
package com.jalvodex.cute.wallpaper.online.db;

import android.content.Context;

import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.util.LogDebug;

import java.util.ArrayList;

public class DBProxy {

    private final String TAG = DBProxy.class.getSimpleName();

    private static DBProxy instance = null;
    private DBHelper dbHelper;

    private DBProxy(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context passed on
     * later calls is ignored, because the helper keeps whatever context it was first built with.
     */
    public static synchronized DBProxy getInstance(Context context) {
        if (instance == null) {
            instance = new DBProxy(context);
        }
        return instance;
    }

    public long insertToAlbum(String album, Photo photo) {
        return dbHelper.insertToAlbum(album, photo);
    }

    public ArrayList<Photo> getAlbumPhotoList(String albumName) {
        return dbHelper.getPhotosByAlbum(albumName);
    }

    /**
     * Only logs the album name before forwarding the call; the count itself comes from DBHelper.
     */
    public long countPhotosInAlbum(String albumName) {
        if (dbHelper == null) {
            LogDebug.d(TAG, "dbHelper null");
        } else {
            LogDebug.d(TAG, albumName);
        }

        return dbHelper.countPhotosInAlbum(albumName);
    }

}
