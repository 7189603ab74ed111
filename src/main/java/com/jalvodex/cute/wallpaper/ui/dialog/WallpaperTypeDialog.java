/*
 * Builds an AlertDialog list from the wallpaper_types array. The index of the tapped row is turned
 * into the WallpaperType constant with the same ordinal and passed to the listener given to
 * setOnWallpaperTypeSelectListener. The listener is kept only in a field, so it must be set before
 * the user taps.
 */
package com.jalvodex.cute.wallpaper.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.wallpaper.WallpaperType;

/**
 * Offers Home, Lock and Home and lock, in the order of WallpaperType, and hands the choice on.
 */
public class WallpaperTypeDialog extends DialogFragment {
    private OnWallpaperTypeSelectListener mListener;

    public interface OnWallpaperTypeSelectListener {
        void OnWallpaperTypeSelect(WallpaperType type);
    }

    public void setOnWallpaperTypeSelectListener(OnWallpaperTypeSelectListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.set_wallpaper)
                .setItems(R.array.wallpaper_types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener the tap only closes the dialog, because a list item
                        // click dismisses an AlertDialog.
                        if (mListener != null) {
                            // which is the index of the tapped row, so the array and the enum must
                            // keep the same order and count: row 2 selects values()[2], and a row
                            // past the enum's end would throw ArrayIndexOutOfBoundsException.
                            mListener.OnWallpaperTypeSelect(WallpaperType.values()[which]);
                        }
                    }
                })
                .create();
    }
}
