/*
 * Keeps photo records (creation date, thumbnail and path) in a local SQLite database that has two
 * tables of the same layout, one per album. Callers pass the album as a table name, normally
 * TB_ONLINE or TB_SHOP. insertToAlbum first checks for an existing row with the same thumbnail and
 * only then writes. getPhotosByAlbum reads the whole table, newest date first. countPhotosInAlbum
 * returns the row count. SQLiteOpenHelper creates both tables the first time the database opens,
 * and onUpgrade recreates them when DB_VERSION changes.
 */
package com.jalvodex.cute.wallpaper.online.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.util.LogDebug;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    private final String TAG = getClass().getName();

    /**
     * These column names are shared by both CREATE statements, the insert values and the read
     * queries, so renaming one here changes all of them together.
     */
    private final String KEY_CREATED = "created";
    private final String KEY_THUMBNAIL = "thumbnail";
    private final String KEY_PATH = "path";

    public static final String DB_NAME = "bts.db";
    /**
     * Any device holding a lower version runs onUpgrade on its next open, which drops and
     * recreates both tables.
     */
    private final static int DB_VERSION = 2;

    public static final String TB_ONLINE = "BTS";
    public static final String TB_SHOP = "Shop";

    /**
     * Every column is TEXT and there is no key or unique constraint, so the thumbnail check in
     * insertToAlbum is the only thing that keeps duplicate rows out.
     */
    private final String CREATE_ONLINE_TABLE = "CREATE TABLE " +
            TB_ONLINE + "(" +
            KEY_CREATED + " TEXT," +
            KEY_THUMBNAIL + " TEXT," +
            KEY_PATH + " TEXT)";

    private final String CREATE_SHOP_TABLE = "CREATE TABLE " +
            TB_SHOP + "(" +
            KEY_CREATED + " TEXT," +
            KEY_THUMBNAIL + " TEXT," +
            KEY_PATH + " TEXT)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_ONLINE_TABLE);
        db.execSQL(CREATE_SHOP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every upgrade discards all saved rows of both albums.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TB_ONLINE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TB_SHOP);
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when a row with the same thumbnail
     * already exists; insert itself also returns -1 when it fails.
     */
    protected long insertToAlbum(String album, Photo photo) {

        ContentValues values = new ContentValues();

        values.put(KEY_CREATED, photo.getCreated());
        values.put(KEY_THUMBNAIL, photo.getThumbnail());
        values.put(KEY_PATH, photo.getPath());

        long rowId;
        if (!isPhotoExist(album, photo)) {
            LogDebug.i(TAG, "insert to album: " + album);
            SQLiteDatabase db = this.getWritableDatabase();
            // The album name is wrapped in single quotes, the same way as in the read and count
            // queries of this class.
            rowId = db.insert("'" + album + "'", null, values);
        } else {
            LogDebug.i(TAG, "exist in album" + album);
            rowId = -1;
        }

        return rowId;
    }

    /**
     * Matches on thumbnail alone, so a photo whose thumbnail is already stored counts as present
     * even if its created or path values differ. Any exception, for example from a table that does
     * not exist, is logged and reported as "not present", which lets the insert go ahead.
     */
    private boolean isPhotoExist(String album, Photo photo) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("'" + album + "'", null, KEY_THUMBNAIL + "=?",
                    new String[]{photo.getThumbnail()}, null, null, null, null);

            // If the database is not open, the method falls through, closes the cursor and returns
            // false.
            if (db.isOpen()) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
            }

            cursor.close();
        } catch (Exception e) {
            LogDebug.e(TAG, "isPhotoExist " + e.getMessage());
        }

        return false;
    }

    /**
     * Synchronized on this helper, so two reads of the list do not run at once. Rows are sorted by
     * SQLite's date() of the created text, and rows with the same day come back in no fixed order.
     */
    protected synchronized ArrayList<Photo> getPhotosByAlbum(String album) {
        ArrayList<Photo> photoList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM '" + album + "' ORDER BY date(created) DESC";
            cursor = db.rawQuery(selectQuery, null);
            // An empty table gives an empty list. If an exception occurs partway through, the rows
            // read so far are still returned.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String thumbnail = cursor.getString(cursor.getColumnIndex(KEY_THUMBNAIL));
                        String pathLink = cursor.getString(cursor.getColumnIndex(KEY_PATH));

                        Photo photo = new Photo()
                                .setCreated(created)
                                .setThumbnail(thumbnail)
                                .setPath(pathLink);

                        photoList.add(photo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "getPhotosByAlbum " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photoList;
    }

    /**
     * Counts by fetching every row of the album and taking the cursor's count. It returns 0 when
     * the query throws.
     */
    protected long countPhotosInAlbum(String album) {
        long count = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            String selectQuery = "SELECT * FROM '" + album + "'";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "countPhotosInAlbum " + e.getMessage());
        }
        return count;
    }

}
