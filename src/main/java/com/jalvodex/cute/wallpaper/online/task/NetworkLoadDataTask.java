/*
 * In the background, builds the album's URL from the album_server string and the encoded album
 * name, reads the whole response into memory and parses it as a JSON array of objects with
 * created, thumbnail and path. Each object becomes a Photo and is inserted through DBProxy.
 * onPostExecute then calls the listener on the main thread whether or not any step failed, and
 * UpdateDataService relies on this to count completions.
 */
package com.jalvodex.cute.wallpaper.online.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.util.FileUtil;
import com.jalvodex.cute.wallpaper.util.LogDebug;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an album's list from the album server and stores its photos; photos stored already are
 * skipped by the database. Completes also when the server can't be read.
 */
public class NetworkLoadDataTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String mAlbum;
    private OnLoadDataCompletedListener mListener;

    public interface OnLoadDataCompletedListener {
        void OnLoadDataCompleted();
    }

    public NetworkLoadDataTask(Context context, String album, OnLoadDataCompletedListener listener) {
        // The application context keeps a task started from an Activity from holding a reference
        // to it.
        this.mContext = context.getApplicationContext();
        this.mAlbum = album;
        this.mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // Uri.encode escapes spaces and slashes so the name stays one path segment; "My Album"
            // becomes "My%20Album".
            URL url = new URL(mContext.getString(R.string.album_server) + "/" + Uri.encode(mAlbum));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten seconds each for connecting and for reading, so an unresponsive server ends the
            // run instead of holding it open.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                FileUtil.copy(connection.getInputStream(), body);
            } finally {
                // The connection is released whether the read succeeds or throws.
                connection.disconnect();
            }

            // The body is decoded as UTF-8. A body that is not a JSON array, or an object missing
            // one of the three keys, throws and ends up in the catch below.
            JSONArray photos = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < photos.length(); i++) {
                JSONObject item = photos.getJSONObject(i);
                Photo photo = new Photo()
                        .setCreated(item.getString("created"))
                        .setThumbnail(item.getString("thumbnail"))
                        .setPath(item.getString("path"));
                // Each photo is inserted as soon as it is parsed, so a failure partway through
                // keeps the photos inserted before it.
                DBProxy.getInstance(mContext).insertToAlbum(mAlbum, photo);
            }
        } catch (Exception e) {
            // Network errors, HTTP errors and JSON errors all land here; the error is logged and
            // the task still completes.
            LogDebug.e(TAG, "load " + mAlbum + ": " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // There is no null check here, so a listener must always be passed.
        mListener.OnLoadDataCompleted();
    }
}
