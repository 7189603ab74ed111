package com.jalvodex.cute.wallpaper.online.adapter;

import com.jalvodex.cute.wallpaper.online.model.Photo;

import java.util.ArrayList;

/**
 * The shop's grid: the items show and report taps as the online album's photos do.
 */
public class PhotoShopAdapter extends PhotoOnlineAdapter {
    public PhotoShopAdapter(ArrayList<Photo> images, OnItemEventListener listener) {
        super(images, listener);
    }
}
