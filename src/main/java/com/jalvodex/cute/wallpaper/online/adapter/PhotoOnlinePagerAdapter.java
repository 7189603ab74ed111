/*
 * Gives a ViewPager one page per Photo of a list shared with its caller. instantiateItem inflates
 * photo_pager_view, starts Glide on the photo's path, adds the page to the container and returns
 * the page view itself as the key object. isViewFromObject and destroyItem both depend on that key
 * being the view.
 */
package com.jalvodex.cute.wallpaper.online.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvodex.cute.wallpaper.R;
import com.bumptech.glide.Glide;
import com.jalvodex.cute.wallpaper.online.model.Photo;

import java.util.ArrayList;

/**
 * Pager over album photos, each page loading the photo's full image with Glide.
 */
public class PhotoOnlinePagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<Photo> mPhotos;

    public PhotoOnlinePagerAdapter(Context context, ArrayList<Photo> photos) {
        this.mContext = context;
        this.mPhotos = photos;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds only because instantiateItem returns the inflated view as the page's key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast succeeds for the same reason: the key is the view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is attached by the addView call below, and
        // attaching it twice would fail.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.photo_pager_view, container, false);
        ImageView imageView = viewGroup.findViewById(R.id.image);
        Glide.with(mContext)
                .load(mPhotos.get(position).getPath())
                .into(imageView);
        container.addView(viewGroup);
        return viewGroup;
    }
}
